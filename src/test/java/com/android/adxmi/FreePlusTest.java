/*
 * Tests the FreePlus entry activity and the shuffle screen. Tapping the icon should start
 * AppWallActivity and finish FreePlus, and the wall then shows a tried-apps count of zero. Both
 * shuffle tests install a package named com.android.vending and send AsyncTask work to a paused
 * executor, so each test decides when loading runs relative to the activity's lifecycle.
 */
package com.android.adxmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import com.aldaria.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FreePlusTest {

	@Test
	public void startOpensTheAppWallWithItsCount() {
		FreePlus freePlus = Robolectric.buildActivity(FreePlus.class).setup().get();
		freePlus.findViewById(R.id.icon).performClick();
		Intent started = shadowOf(freePlus).getNextStartedActivity();
		assertEquals(AppWallActivity.class.getName(), started.getComponent().getClassName());
		// FreePlus finishes as it hands over, so it does not stay behind the wall.
		assertTrue(freePlus.isFinishing());

		// The wall is built from the intent FreePlus started, so any extras it carries reach the
		// count text.
		AppWallActivity wall = Robolectric.buildActivity(AppWallActivity.class, started).setup().get();
		assertEquals("Apps tried: 0", ((TextView) wall.findViewById(R.id.count_text)).getText().toString());
	}

	@Test
	public void shuffleWithNoAppSaysSoAndFinishes() {
		// Background loading is held until runAll. Its result is then posted to the main looper,
		// and idle delivers it.
		PausedExecutorService background = playAndPausedLoading();
		ShuffleActivity shuffle = Robolectric.buildActivity(ShuffleActivity.class).setup().get();
		background.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		// With no app to offer, a toast says so and the activity finishes itself.
		assertEquals("App is not available, try again later!", ShadowToast.getTextOfLatestToast());
		assertTrue(shuffle.isFinishing());
	}

	@Test
	public void shuffleLeftWhileLoadingShowsNothingAfterwards() {
		PausedExecutorService background = playAndPausedLoading();
		// The activity is paused before the queued load runs, so the result that arrives
		// afterwards must show no toast.
		Robolectric.buildActivity(ShuffleActivity.class).setup().pause();
		background.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, ShadowToast.shownToastCount());
	}

	/**
	 * Installs com.android.vending and replaces AsyncTask's executor with a paused one. The
	 * override applies to tasks started afterwards, so it must be in place before the activity is
	 * built.
	 */
	private static PausedExecutorService playAndPausedLoading() {
		PackageInfo play = new PackageInfo();
		play.packageName = "com.android.vending";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(play);
		PausedExecutorService background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
		return background;
	}
}
