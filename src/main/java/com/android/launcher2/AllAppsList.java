package com.android.launcher2;

import java.util.ArrayList;

/**
 * The launchable apps of the device.
 */
public final class AllAppsList {
	public final ArrayList<AppInfo> data = new ArrayList<AppInfo>();
}
