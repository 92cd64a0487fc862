package com.android.launcher2;

/**
 * The look settings that views of the desktop read when they are built.
 */
public final class ThemeSettings {
	/** The search bar widget in the ICS frame (use_ics_search_widget). */
	public boolean icsSearchFrame;
}
