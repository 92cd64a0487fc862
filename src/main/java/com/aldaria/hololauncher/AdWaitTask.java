package com.aldaria.hololauncher;

/**
 * Shows the first ad once the shuffle screen is up.
 */
final class AdWaitTask implements Runnable {

	private final ShuffleActivity activity;

	AdWaitTask(ShuffleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ShuffleActivity.showAd(activity);
	}
}
