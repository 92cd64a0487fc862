/*
 * Opens the dock gestures screen for a dock item handed over through
 * LauncherApplication.gestureItem, and checks that spinner choices are saved per item id in
 * SwipeGestureSettings. A plain action is stored as soon as it is chosen. Choosing the open-an-app
 * entry instead starts SelectAppActivity for a result, and the stored action becomes APP only when
 * that result comes back with its component.
 */
package com.aldaria.hololauncher.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;

import com.aldaria.hololauncher.hd.R;
import com.aldaria.launcher.SwipeGestureSettings;
import com.android.launcher2.ItemInfo;
import com.android.launcher2.LauncherApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A dock item's swipe actions, opened as the item menu's dock gestures opens them. */
@RunWith(RobolectricTestRunner.class)
public class DockGesturesActivityTest {

	@Test
	public void storesAnActionAndAPickedAppForTheItem() {
		ItemInfo item = new ItemInfo();
		item.id = 7;
		item.container = ItemInfo.CONTAINER_DOCK;
		LauncherApplication app = (LauncherApplication) RuntimeEnvironment.getApplication();
		// The item is passed through the application rather than the intent, so it must be set
		// before the activity is built.
		app.gestureItem = item;
		Intent intent = new Intent().setClass(app, DockGesturesActivity.class);
		DockGesturesActivity activity = Robolectric.buildActivity(DockGesturesActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		((Spinner) activity.findViewById(R.id.dock_swipe_up)).setSelection(1);
		// Spinner selections reach their listener through the main looper, so it is drained before
		// the preferences are read.
		shadowOf(Looper.getMainLooper()).idle();
		// Settings are keyed by item id, so id 7's swipe-up is read on its own. The untouched
		// swipe-down stays DO_NOTHING.
		SwipeGestureSettings gestures = new SwipeGestureSettings(app);
		assertEquals("DRAWER", gestures.getSwipeUpAction(7));
		assertEquals("DO_NOTHING", gestures.getSwipeDownAction(7));

		// "Open an app": SelectAppActivity answers under the keys it was given.
		((Spinner) activity.findViewById(R.id.dock_swipe_down)).setSelection(11);
		shadowOf(Looper.getMainLooper()).idle();
		// Choosing the app option does not store anything yet; it starts the picker for a result.
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(SelectAppActivity.class.getName(), pick.getComponent().getClassName());
		// The reply uses the same component key the activity sent out, together with a flattened
		// component, as SelectAppActivity answers.
		Intent result = new Intent()
				.putExtra(SelectAppActivity.appComponentKey, pick.getStringExtra(SelectAppActivity.appComponentKey))
				.putExtra(SelectAppActivity.appComponentValue, "com.example/com.example.Mail");
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, result);
		assertEquals("APP", gestures.getSwipeDownAction(7));
		// The component is stored under swipe_down_component_ followed by the item id, here 7.
		assertEquals("com.example/com.example.Mail", gestures.getString("swipe_down_component_7", null));
	}
}
