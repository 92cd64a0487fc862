/*
 * ServiceConnection for the license service. On connect it stores the result of
 * com.android.a.a.b.a(service) as launcher.licenseService and passes launcher.licenseListener to
 * it. On disconnect it drops that reference.
 */
package com.android.launcher2;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

final class LicenseServiceConnection implements ServiceConnection {
	final Launcher launcher;

	LicenseServiceConnection(final Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void onServiceConnected(final ComponentName className,
			final IBinder service) {
		this.launcher.licenseService = com.android.a.a.b.a(service);
		try {
			// A RemoteException here only logs a warning, and licenseService stays set.
			this.launcher.licenseService.a(this.launcher.licenseListener);
		} catch (final RemoteException e) {
			Log.w("Launcher", "LicenseCheckerService crashed.");
		}
	}

	@Override
	public final void onServiceDisconnected(final ComponentName className) {
		this.launcher.licenseService = null;
	}
}
