/*
 * Creates the launcher's WidgetHost on first use and starts it listening; any exception is
 * ignored, so a failure leaves the host unstarted without stopping the caller.
 */
package com.android.launcher2;

final class StartListeningRunnable implements Runnable {
	final Launcher launcher;

	StartListeningRunnable(final Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void run() {
		try {
			if (this.launcher.appWidgetHost == null) {
				this.launcher.appWidgetHost = new WidgetHost(
						this.launcher);
			}
			this.launcher.appWidgetHost.startListening();
		} catch (final Exception e) {
		}
	}
}
