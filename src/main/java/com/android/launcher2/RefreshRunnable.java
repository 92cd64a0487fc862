/*
 * Runnable that calls launcher.refresh, so a refresh can be posted to run later.
 */
package com.android.launcher2;

final class RefreshRunnable implements Runnable {
	final Launcher launcher;

	RefreshRunnable(final Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void run() {
		this.launcher.refresh();
	}
}
