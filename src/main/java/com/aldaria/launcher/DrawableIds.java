/*
 * Holds two static final ints, which Java inlines into callers at compile time.
 */
package com.aldaria.launcher;

/**
 * Drawable resource ids.
 */
public final class DrawableIds {
	public static final int iconPrimary = 2130837556;
	public static final int iconSecondary = 2130837557;
}
