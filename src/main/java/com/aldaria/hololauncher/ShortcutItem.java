package com.aldaria.hololauncher;

import android.content.pm.ResolveInfo;

/**
 * One row of ShortcutListAdapter. When resolveInfo is null, the row shows the home icon.
 */
final class ShortcutItem {
	final SettingsActivity activity;
	public String themeType;
	public String label;
	public String packageName;
	public ResolveInfo resolveInfo;

	private ShortcutItem(SettingsActivity activity) {
		this.activity = activity;
	}

	ShortcutItem(SettingsActivity activity, byte ignored) {
		this(activity);
	}
}
