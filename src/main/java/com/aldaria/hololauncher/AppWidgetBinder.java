/*
 * Lazily creates one process-wide binder that keeps the first Context passed in and that context's
 * AppWidgetManager, then binds widget ids to provider components only when the BIND_APPWIDGET
 * permission check succeeds.
 */
package com.aldaria.hololauncher;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;

public final class AppWidgetBinder {
	private static AppWidgetBinder instance;

	public static synchronized AppWidgetBinder getInstance(Context context) {
		if (instance == null)
			instance = new AppWidgetBinder(context);
		return instance;
	}

	private Context context;
	private AppWidgetManager appWidgetManager;

	private AppWidgetBinder(Context context) {
		this.context = context;
		this.appWidgetManager = AppWidgetManager.getInstance(context);
	}

	/**
	 * Returns true once bindAppWidgetId has been called; without the permission it skips the call
	 * and returns false.
	 */
	public final boolean bindWidget(int appWidgetId, ComponentName componentName) {
		boolean bound = false;
		if (LauncherUtils.hasPermission(context, "android.permission.BIND_APPWIDGET")) {
			this.appWidgetManager.bindAppWidgetId(appWidgetId, componentName);
			bound = true;
		}
		return bound;
	}
}
