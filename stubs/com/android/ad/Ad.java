package com.android.ad;

/**
 * Stand-in for the ad SDK's Ad, one ad to show. The ad service is not rebuilt here, so no ad
 * exists: nothing implements this.
 */
public interface Ad {

	Object getContent();

	void show();
}
