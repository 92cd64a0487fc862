/*
 * Content observer that calls launcher.onWorkspaceChanged on every change notification it
 * receives.
 */
package com.android.launcher2;

import android.database.ContentObserver;
import android.os.Handler;

final class WorkspaceChangeObserver extends ContentObserver {
	final Launcher launcher;

	public WorkspaceChangeObserver(final Launcher launcher) {
		// new Handler() binds to the Looper of the constructing thread, so onChange is delivered
		// there and the observer must be built on a thread that has a Looper.
		super(new Handler());
		this.launcher = launcher;
	}

	@Override
	public final void onChange(final boolean selfChange) {
		this.launcher.onWorkspaceChanged();
	}
}
