/*
 * AsyncTask that fills a new LoadedData through launcher.loadData on a background thread. It then
 * stores the result in the static Launcher.loadedData and calls onDataLoaded on the main thread.
 */
package com.android.launcher2;

import android.os.AsyncTask;

final class LoadDataTask extends AsyncTask {
	final Launcher launcher;

	LoadDataTask(final Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	protected final Object doInBackground(final Object... params) {
		final LoadedData data = new LoadedData((byte) 0);
		this.launcher.loadData(data);
		return data;
	}

	@Override
	protected final void onPostExecute(final Object result) {
		Launcher.loadedData = (LoadedData) result;
		this.launcher.onDataLoaded();
	}

}
