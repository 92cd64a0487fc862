package com.android.launcher2;

/**
 * One step of a page's preview loading: run in the background, or afterwards on the UI thread.
 */
interface PageTaskCallback {
	void run(PageLoadTask task, PageLoadData data);
}
