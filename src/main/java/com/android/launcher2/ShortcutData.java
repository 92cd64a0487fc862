package com.android.launcher2;

/**
 * A shortcut that is in the database and waits for refresh() to put it on the desktop: its key
 * (screen and name) and its item id.
 */
final class ShortcutData {
	final Launcher launcher;
	String key;
	int id;

	private ShortcutData(final Launcher launcher) {
		this.launcher = launcher;
	}

	ShortcutData(final Launcher launcher, final byte unused) {
		this(launcher);
	}
}
