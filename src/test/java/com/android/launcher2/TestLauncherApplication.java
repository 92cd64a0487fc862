package com.android.launcher2;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app under test, on a device without the Plus app: binding its licence service fails, as it
 * does on Android (Robolectric would otherwise connect it with no binder). Each test starts with
 * its own database: the one the last test left open is closed.
 */
public class TestLauncherApplication extends LauncherApplication {

	static final String LICENSE_SERVICE = "com.aldaria.hololauncherplus.LicenseService";

	@Override
	public void onCreate() {
		super.onCreate();
		LauncherModel.closeDatabase();
		shadowOf(this).declareActionUnbindable(LICENSE_SERVICE);
	}
}
