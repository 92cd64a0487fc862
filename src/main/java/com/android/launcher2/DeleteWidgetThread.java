/*
 * Named thread that releases one app widget id from launcher.appWidgetHost, so that call runs off
 * the thread that starts it.
 */
package com.android.launcher2;

final class DeleteWidgetThread extends Thread {
	private final int widgetId;

	final Launcher launcher;

	DeleteWidgetThread(final Launcher launcher, final String name,
			final int widgetId) {
		super(name);
		this.launcher = launcher;
		this.widgetId = widgetId;
	}

	@Override
	public final void run() {
		this.launcher.appWidgetHost.deleteAppWidgetId(this.widgetId);
	}
}
