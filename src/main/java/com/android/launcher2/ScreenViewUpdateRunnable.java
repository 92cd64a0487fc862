package com.android.launcher2;

final class ScreenViewUpdateRunnable implements Runnable {
	final PageContainer owner;

	ScreenViewUpdateRunnable(PageContainer pageScreen) {
		this.owner = pageScreen;
	}

	@Override
	public final void run() {
		// Wraps updatePages(true) so the call can be posted to run later.
		owner.updatePages(true);
	}
}
