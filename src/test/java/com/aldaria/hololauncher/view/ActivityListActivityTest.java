/*
 * Installs a package with two activities, opens the activity list and taps that package's second
 * activity, expecting a shortcut result built from it. The adapter appears only after loading
 * finishes, so the test polls the main looper for up to five seconds before using it. It then
 * finds the package's group by scanning instead of assuming a position.
 */
package com.aldaria.hololauncher.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Any activity of any app, picked for a gesture shortcut as Settings starts the list. */
@RunWith(RobolectricTestRunner.class)
public class ActivityListActivityTest {

	@Test
	public void aTappedActivityComesBackAsAShortcut() throws Exception {
		PackageInfo bank = new PackageInfo();
		bank.packageName = "com.example.bank";
		// Main comes first and Transfer second, so child index 1 in the group is Transfer.
		bank.activities = new ActivityInfo[] { activity("Main", "Bank"), activity("Transfer", "Transfer money") };
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(bank);
		Intent intent = new Intent().setClass(RuntimeEnvironment.getApplication(), ActivityListActivity.class);
		ActivityListActivity activity = Robolectric.buildActivity(ActivityListActivity.class, intent).setup().get();
		// getExpandableListAdapter stays null until the list has loaded. Each pass sleeps 10 ms
		// and then drains the main looper so any posted result can run. If five seconds pass, the
		// loop ends and the next lines fail on a null adapter.
		for (long end = SystemClock.uptimeMillis() + 5000; activity.getExpandableListAdapter() == null && SystemClock.uptimeMillis() < end;) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}

		ExpandableListAdapter adapter = activity.getExpandableListAdapter();
		int group = 0;
		// Groups hold PackageInfo objects and other installed packages may come first, so the bank
		// group is searched for; if it were missing, the scan would run past the last group.
		while (!"com.example.bank".equals(((PackageInfo) adapter.getGroup(group)).packageName)) {
			group++;
		}
		assertEquals(2, adapter.getChildrenCount(group));
		ExpandableListView list = activity.getExpandableListView();
		// A child has a flat list position only while its group is expanded, so the group is
		// opened first.
		list.expandGroup(group);
		// Converts the packed (group, child 1) position into the row index that
		// ListView.performItemClick expects.
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, 1));
		list.performItemClick(null, flat, 1);

		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		// The shortcut name is the activity's label, and the intent's component pairs the package
		// with the activity's full class name.
		assertEquals("Transfer money", result.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		assertEquals(new ComponentName("com.example.bank", "com.example.bank.Transfer"),
				((Intent) result.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getComponent());
	}

	/**
	 * Builds a bank activity whose class name is com.example.bank followed by a dot and the given
	 * name, with a plain label so no resource lookup is needed.
	 */
	private static ActivityInfo activity(String name, String label) {
		ActivityInfo info = new ActivityInfo();
		info.packageName = "com.example.bank";
		info.name = "com.example.bank." + name;
		info.nonLocalizedLabel = label;
		return info;
	}
}
