package com.aldaria.hololauncher;

import android.content.Context;
import android.content.pm.PackageManager;

import com.android.ad.Ad;

/**
 * Stand-in for the app's ad source, which handed out ads from the ad service (com.android.ad).
 * The service is not rebuilt here: it hands out no ad.
 */
public final class AdManager {

	private static AdManager instance;

	public static boolean isPackageInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static synchronized AdManager getInstance(Context context) {
		if (instance == null) {
			instance = new AdManager();
		}
		return instance;
	}

	public Ad getNextAd() {
		return null;
	}
}
