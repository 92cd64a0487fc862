package com.android.launcher2;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

/**
 * An app of the drawer: a launchable activity of an installed package.
 */
public class AppInfo {

	/** Bit 1 of flags: the app was downloaded (not part of the system image). */
	public static final int DOWNLOADED_FLAG = 1;

	public Intent intent;
	public CharSequence title;
	public ComponentName componentName;
	public int flags;
	public long firstInstallTime;
	public long lastUpdateTime;
	/** Launches from the drawer, as AppClickPrefs counts them. */
	public int launchCount;

	AppInfo(PackageManager pm, ResolveInfo info) {
		componentName = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
		intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(componentName)
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		title = info.loadLabel(pm);
		if (title == null) {
			title = info.activityInfo.name;
		}
		ApplicationInfo appInfo = info.activityInfo.applicationInfo;
		if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
			flags |= DOWNLOADED_FLAG;
		}
		try {
			android.content.pm.PackageInfo pi = pm.getPackageInfo(componentName.getPackageName(), 0);
			firstInstallTime = pi.firstInstallTime;
			lastUpdateTime = pi.lastUpdateTime;
		} catch (PackageManager.NameNotFoundException e) {
		}
	}

	/** "package/class", the form drawer_hide_apps and the tab lists store. */
	public String getComponentString() {
		return componentName.getPackageName() + "/" + componentName.getClassName();
	}

	public String getKey() {
		return getComponentString();
	}
}
