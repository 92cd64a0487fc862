/*
 * Handles a license check result. It sets the launcher's licensed state from the response code and
 * stores the current time under "lc" in licenseChecker.preferences. If a license service is held,
 * it then unregisters itself from that service and releases the binding.
 */
package com.android.launcher2;

import android.util.Log;

final class LicenseResultCallback extends com.android.a.a.e {
	final Launcher launcher;

	LicenseResultCallback(final Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void a(final int response, final String signedData,
			final String signature) {
		// Code 0 is the only branch that can end licensed, and only when licenseChecker.verify
		// accepts signedData with its signature.
		if (response == 0) {
			final boolean valid = this.launcher.licenseChecker.verify(signedData,
					signature, true);
			this.launcher.setLicensed(valid);
		} else if (response == 1) {
			// Code 1 clears the stored "d" and "s" strings before setting the launcher unlicensed.
			this.launcher.licenseChecker.preferences.putString("d", "");
			this.launcher.licenseChecker.preferences.putString("s", "");
			this.launcher.licenseChecker.preferences.putLong("lc", 0L);

			this.launcher.setLicensed(false);
		} else if (response == 2) {
			this.launcher.setLicensed(false);
			Log.w("Launcher", "LicenseCheckerService error.");
		} else {
			this.launcher.setLicensed(false);
			Log.w("Launcher", "Unknown response code.");
		}
		// Runs after every branch, so the 0 written to "lc" for code 1 is replaced right away by
		// the current time.
		this.launcher.licenseChecker.preferences
				.putLong("lc", System.currentTimeMillis());

		// The two calls sit in separate try blocks so a failure in the first still lets
		// unbindService run; licenseService is set to null last, so a later result finds no
		// binding to release.
		if (this.launcher.licenseService != null) {
			try {
				this.launcher.licenseService.b(this);
			} catch (final Exception e) {
			}
			try {
				this.launcher.unbindService(this.launcher.licenseConnection);
			} catch (final Exception e) {
				Log.e("Launcher", "Unable to unbind from LicenseCheckerService");
			}
			this.launcher.licenseService = null;
		}
	}
}
