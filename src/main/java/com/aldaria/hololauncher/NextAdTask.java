package com.aldaria.hololauncher;

/**
 * Shows the next ad, 10 seconds after the last one.
 */
final class NextAdTask implements Runnable {

	private final ShuffleActivity activity;

	NextAdTask(ShuffleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ShuffleActivity.showAd(activity);
	}
}
