package com.android.launcher2;

import android.appwidget.AppWidgetHostView;

/**
 * A widget on its way to the desktop or on it: an app widget bound to an id of the launcher's
 * host, or the built-in search bar (item type 1001).
 */
public class PendingWidgetInfo extends ItemInfo {

	public int appWidgetId;
	AppWidgetHostView hostView;

	/** The built-in search bar: it has no widget id. */
	protected PendingWidgetInfo() {
		this(-1);
	}

	PendingWidgetInfo(int appWidgetId) {
		this.appWidgetId = appWidgetId;
		itemType = TYPE_APPWIDGET;
	}
}
