/*
 * Receiver that, for any intent it gets, closes the launcher's system dialogs and clears
 * waitingForResult; it never reads the intent, so filtering depends on how it is registered.
 */
package com.android.launcher2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LauncherBroadcastReceiver extends BroadcastReceiver {
	final Launcher launcher;

	private LauncherBroadcastReceiver(final Launcher launcher) {
		this.launcher = launcher;
	}

	/**
	 * The byte argument is never read.
	 */
	LauncherBroadcastReceiver(final Launcher launcher, final byte unused) {
		this(launcher);
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		this.launcher.closeSystemDialogs();
		this.launcher.waitingForResult = false;
	}
}
