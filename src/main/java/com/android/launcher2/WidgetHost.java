/*
 * Hosts the launcher's app widgets under the fixed host id 1024.
 */
package com.android.launcher2;

import android.appwidget.AppWidgetHost;

/**
 * The launcher's widget host.
 */
final class WidgetHost extends AppWidgetHost {

	static final int HOST_ID = 1024;

	WidgetHost(Launcher launcher) {
		super(launcher, HOST_ID);
	}
}
