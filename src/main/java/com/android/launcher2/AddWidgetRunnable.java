/*
 * Runnable that finishes adding an app widget using the launcher's pendingAddInfo container and
 * screen. It either passes the widget id to configureWidget or places the host view with
 * completeAddAppWidget, and in both cases it then calls exitDragMode.
 */
package com.android.launcher2;

import android.appwidget.AppWidgetHostView;

final class AddWidgetRunnable implements Runnable {
	private final int animate;
	private final AppWidgetHostView hostView;
	private final String name;
	final Launcher launcher;
	private final int widgetId;

	AddWidgetRunnable(final Launcher launcher, final String name,
			final int widgetId, final AppWidgetHostView hostView,
			final int animate) {
		this.launcher = launcher;
		this.name = name;
		this.widgetId = widgetId;
		this.hostView = hostView;
		this.animate = animate;
	}

	@Override
	public final void run() {
		// pendingAddInfo is read when the runnable runs, not when it is built, so it must still
		// describe this widget at that time.
		if (this.launcher.shouldConfigureWidget(this.name,
				this.launcher.pendingAddInfo.container,
				this.launcher.pendingAddInfo.screen)) {
			this.launcher.configureWidget(this.widgetId);
		} else {
			this.launcher.completeAddAppWidget(this.widgetId,
					this.launcher.pendingAddInfo.container,
					this.launcher.pendingAddInfo.screen, this.hostView);
		}
		// animate is an int flag; any non-zero value becomes true here.
		this.launcher.exitDragMode(this.animate != 0, false);
	}
}
