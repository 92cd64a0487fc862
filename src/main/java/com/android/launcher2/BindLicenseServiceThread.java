/*
 * Background thread that binds the launcher's licenseConnection to a license service in another
 * package. It logs a warning when bindService returns false and an error when the bind throws.
 */
package com.android.launcher2;

import android.content.Intent;
import android.util.Log;

final class BindLicenseServiceThread extends Thread {
	final Launcher launcher;

	private BindLicenseServiceThread(final Launcher launcher) {
		this.launcher = launcher;
	}

	/**
	 * The byte argument is never read; it only selects this overload over the private constructor.
	 */
	BindLicenseServiceThread(final Launcher launcher, final byte unused) {
		this(launcher);
	}

	@Override
	public final void run() {
		try {
			final Intent intent = new Intent(
					"com.aldaria.hololauncherplus.LicenseService");
			// Service intents must name their app (Android 5 on): the Plus app's.
			intent.setPackage("com.aldaria.hololauncherplus");
			// When binding succeeds, licenseConnection.onServiceConnected later receives the
			// service binder.
			final boolean bound = this.launcher.bindService(intent,
					this.launcher.licenseConnection, 1);
			if (!bound) {
				Log.w("Launcher", "Could not bind to License service.");
			}
		} catch (final Exception e) {
			Log.e("Launcher", "Could not bind to License service.");
		}
	}
}
