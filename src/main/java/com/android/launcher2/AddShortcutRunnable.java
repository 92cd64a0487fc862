package com.android.launcher2;

final class AddShortcutRunnable implements Runnable {
	private final int id;
	final Launcher launcher;
	private final String name;
	private final int screen;

	AddShortcutRunnable(final Launcher launcher, final int screen,
			final String name, final int id) {
		this.launcher = launcher;
		this.screen = screen;
		this.name = name;
		this.id = id;
	}

	@Override
	public final void run() {
		final String str = this.launcher.makeKey(this.screen, this.name);
		// The key is added only once, so addedKeys holds no duplicates. The pending shortcut is
		// still queued on every run.
		if (!this.launcher.addedKeys.contains(str)) {
			this.launcher.addedKeys.add(str);
		}
		final ShortcutData data = new ShortcutData(this.launcher, (byte) 0);
		data.key = str;
		data.id = this.id;
		this.launcher.addPendingShortcut(data);
		this.launcher.refresh();
	}

}
