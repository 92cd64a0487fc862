/*
 * Shows a run of ads. onCreate finishes at once with a toast if com.android.vending is not
 * installed; otherwise it gets the AdManager and posts AdWaitTask. showAd shows the next ad and
 * schedules NextAdTask 10 seconds later, or ends with a toast when no ad with content is ready.
 * Pausing cancels every pending task and finishes the activity.
 */
package com.aldaria.hololauncher;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.android.ad.Ad;
import com.aldaria.hololauncher.hd.R;

public class ShuffleActivity  extends Activity {

	AdManager adManager;
	Handler handler = new Handler();
	
	/**
	 * Static, so it is shared by all instances; each successful onCreate resets it to 0.
	 */
	static int shuffleIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shuffle_activity);
		
		setTitle(getString(R.string.shuffle) + " (AD)");

		if (!AdManager.isPackageInstalled(this, "com.android.vending")) {
			Toast.makeText(this, "Google Play is not available!", Toast.LENGTH_SHORT).show();
			finish();
		}
		else {
			adManager = AdManager.getInstance(ShuffleActivity.this);
			shuffleIndex = 0;
			handler.post(new AdWaitTask(ShuffleActivity.this));
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Passing null removes every callback and message on this handler, so no posted task runs
		// after the activity finishes.
		handler.removeCallbacksAndMessages(null);
		finish();
	}

	// Shows the next ad if one is ready, otherwise reports that shuffle is unavailable
	static void showAd(ShuffleActivity activity) {
		Ad ad = activity.adManager.getNextAd();
		if (ad == null) {
			activity.showUnavailable();
		} else if (ad.getContent() == null) {
			activity.showUnavailable();
		} else {
			ad.show();
			// 10000L milliseconds is 10 seconds before the next task runs.
			activity.handler.postDelayed(new NextAdTask(activity), 10000L);
		}
	}
	
	final void showUnavailable() {
		Toast.makeText(ShuffleActivity.this, "Shuffle is not available!", Toast.LENGTH_SHORT).show();
		finish();
	}
}
