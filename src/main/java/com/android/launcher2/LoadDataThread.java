/*
 * Named thread that passes one LoadedData to launcher.storeData, so the store runs off the thread
 * that starts it.
 */
package com.android.launcher2;

final class LoadDataThread extends Thread {
	private final LoadedData data;

	final Launcher launcher;

	LoadDataThread(final Launcher launcher, final String name,
			final LoadedData data) {
		super(name);
		this.launcher = launcher;
		this.data = data;
	}

	@Override
	public final void run() {
		this.launcher.storeData(this.data);
	}
}
