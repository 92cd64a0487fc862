/*
 * Runnable that builds a key from a screen and a name, records it in launcher.addedKeys, queues a
 * ShortcutData carrying that key and the given id, then refreshes the launcher.
 */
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
		final String key = this.launcher.makeKey(this.screen, this.name);
		// The key is added only once, so repeated runs for the same screen and name leave a single
		// entry; a new ShortcutData is still queued on every run.
		if (!this.launcher.addedKeys.contains(key)) {
			this.launcher.addedKeys.add(key);
		}
		final ShortcutData data = new ShortcutData(this.launcher, (byte) 0);
		data.key = key;
		data.id = this.id;
		this.launcher.addPendingShortcut(data);
		this.launcher.refresh();
	}

}
