package com.aldaria.hololauncher;

import android.content.pm.ResolveInfo;

/**
 * One row of IconPackListAdapter. When resolveInfo is null, the row shows the home icon.
 */
final class IconPackItem {
	final SettingsActivity activity;
	public String themeType;
	public String label;
	public String packageName;
	public ResolveInfo resolveInfo;

	private IconPackItem(SettingsActivity activity) {
		this.activity = activity;
	}

	IconPackItem(SettingsActivity activity, byte ignored) {
		this(activity);
	}
}
