package com.android.launcher2;

import android.app.Application;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;

import com.aldaria.hololauncher.CrashReporter;
import com.aldaria.hololauncher.hd.R;

/**
 * The launcher's application: the app and icon model shared by its screens, and the flags that
 * the settings and edit screens leave for the launcher.
 */
public class LauncherApplication extends Application {

	public boolean appFlag;
	public ItemInfo gestureItem;
	public ItemInfo editItem;
	public View editFolder;
	public IconCache iconCache;
	public boolean tabsChanged;
	public boolean settingsChanged;

	@Override
	public void onCreate() {
		super.onCreate();
		iconCache = new IconCache(this);
		if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getString(R.string.auto_report_error_usage_key),
				getResources().getBoolean(R.bool.auto_report_error_usage_value))) {
			CrashReporter.init(this);
			CrashReporter.startReporting();
		}
	}

	public IconCache getModel() {
		return iconCache;
	}

	public IconCache getIconModel() {
		return iconCache;
	}

	public static float getScreenDensity() {
		return Resources.getSystem().getDisplayMetrics().density;
	}

	/** Before KitKat the status bar can't be hidden over the launcher's translucent window. */
	public static boolean isStatusBarHidingUnsupported() {
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
	}
}
