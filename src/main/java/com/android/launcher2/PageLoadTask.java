package com.android.launcher2;

import android.os.AsyncTask;

/**
 * Makes a page's previews in the background, then hands them to the page.
 */
final class PageLoadTask extends AsyncTask<PageLoadData, Void, PageLoadData> {
	final int page;

	PageLoadTask(int page) {
		this.page = page;
	}

	@Override
	protected PageLoadData doInBackground(PageLoadData... params) {
		PageLoadData data = params[0];
		data.backgroundStep.run(this, data);
		return data;
	}

	@Override
	protected void onPostExecute(PageLoadData data) {
		data.postStep.run(this, data);
	}

	@Override
	protected void onCancelled(PageLoadData data) {
		if (data != null) {
			data.postStep.run(this, data);
		}
	}
}
