/*
 * Checks that ShuffleActivity reports why it can't run and finishes, once when a package named
 * com.android.vending is installed but no ad is there, and once when that package is missing.
 */
package com.aldaria.hololauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShuffleActivityTest {

	@Test
	public void withNoAdSaysSoAndFinishes() {
		PackageInfo play = new PackageInfo();
		play.packageName = "com.android.vending";
		// Installing a package under the store's name lets the activity pass its store check and
		// reach the ad case.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(play);

		ShuffleActivity activity = Robolectric.buildActivity(ShuffleActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Shuffle (AD)", activity.getTitle().toString());
		assertEquals("Shuffle is not available!", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void withoutGooglePlaySaysSoAndFinishes() {
		ShuffleActivity activity = Robolectric.buildActivity(ShuffleActivity.class).setup().get();
		// Nothing is installed here, so the store check fails while the activity is set up.
		assertEquals("Google Play is not available!", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}
}
