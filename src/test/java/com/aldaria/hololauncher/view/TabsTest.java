/*
 * Exercises the tab editor: reordering rows by drag, adding a tab through TabSetupActivity, and
 * deleting a tab behind a confirmation dialog. The tab order lives in the all_tabs preference as
 * ids joined by semicolons. Each tab's name and list type are stored under tab_name_ and tab_list_
 * followed by its id. allTabs falls back to TABS, so an unchanged order equals TABS whether or not
 * it was ever written.
 */
package com.aldaria.hololauncher.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.aldaria.hololauncher.hd.R;
import com.android.launcher2.LauncherApplication;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Edit tabs and set up a tab, from Settings' edit tabs, and the rules of the tab order. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

	/**
	 * The default order of the five built-in tabs, used as the fallback when all_tabs was never
	 * stored.
	 */
	private static final String TABS = "All_Apps;Downloaded_Apps;Recent_Apps;Favorite_Apps;All_Widgets";

	/**
	 * Builds EditTabsActivity and drains the main looper so its list has rows before the test
	 * touches them.
	 */
	private static EditTabsActivity editTabs() {
		Intent intent = new Intent().setClass(RuntimeEnvironment.getApplication(), EditTabsActivity.class);
		EditTabsActivity activity = Robolectric.buildActivity(EditTabsActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static String allTabs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("all_tabs", TABS);
	}

	/**
	 * Sends one touch of the given action at the horizontal centre of view and the vertical centre
	 * of row. row is a child of the list, so its top is already in the list's coordinates.
	 */
	private static void touch(View view, int action, View row) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, view.getWidth() / 2, row.getTop() + row.getHeight() / 2, 0);
		view.dispatchTouchEvent(event);
		// MotionEvent.obtain takes an event from a pool, so each event is recycled once it has
		// been dispatched.
		event.recycle();
	}

	@Test
	public void aDraggedTabRowChangesTheStoredOrder() {
		EditTabsActivity activity = editTabs();
		ListView list = (ListView) activity.findViewById(R.id.list);
		View first = list.getChildAt(0);
		View third = list.getChildAt(2);

		touch(list, MotionEvent.ACTION_DOWN, first);
		// Holding for the tap timeout plus the long-press timeout, with 100 ms to spare, turns the
		// press into a drag of the first row.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100));
		// Dropping on the third row moves All_Apps to index 2, and the two tabs that were after it
		// each move up one place.
		touch(list, MotionEvent.ACTION_MOVE, third);
		touch(list, MotionEvent.ACTION_UP, third);

		assertEquals("Downloaded_Apps;Recent_Apps;All_Apps;Favorite_Apps;All_Widgets", allTabs());
		// The reorder must also raise the application's tabsChanged flag.
		assertTrue(((LauncherApplication) activity.getApplication()).tabsChanged);
	}

	@Test
	public void aTabWithAnEmptyOrTakenNameIsRefused() {
		EditTabsActivity tabs = editTabs();
		tabs.findViewById(R.id.btn_new).performClick();
		// New starts TabSetupActivity for a result; the intent is kept so that result can be
		// delivered back later.
		Intent intent = shadowOf(tabs).getNextStartedActivityForResult().intent;
		TabSetupActivity activity = Robolectric.buildActivity(TabSetupActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		EditText name = (EditText) activity.findViewById(R.id.tab_name);
		assertEquals("", name.getText().toString());

		// With an empty name, OK shows an alert instead of finishing.
		activity.findViewById(R.id.ok).performClick();
		assertEquals(activity.getString(R.string.tab_name_cannot_be_empty), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// Widgets names the tab after its type: taken by the built-in widgets tab.
		((Spinner) activity.findViewById(R.id.tab_type)).setSelection(4);
		// Once the spinner callback runs, type 4 fills the name field with "Widgets", a name the
		// built-in widgets tab already uses.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Widgets", name.getText().toString());
		activity.findViewById(R.id.ok).performClick();
		assertEquals(activity.getString(R.string.tab_name_already_exists), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// A refused name leaves the activity open so the field can be corrected.
		assertFalse(activity.isFinishing());

		name.setText("More widgets");
		activity.findViewById(R.id.ok).performClick();
		// The setup result is delivered to EditTabsActivity, which is expected to append the new
		// tab's id and store its name and type.
		shadowOf(tabs).receiveResult(intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
		// The new tab is the sixth id, after the five defaults, and its id is used to look up its
		// name and its ALL_WIDGETS type.
		String[] ids = allTabs().split(";");
		assertEquals(6, ids.length);
		Context context = RuntimeEnvironment.getApplication();
		assertEquals("More widgets", PreferenceManager.getDefaultSharedPreferences(context).getString("tab_name_" + ids[5], null));
		assertEquals("ALL_WIDGETS", PreferenceManager.getDefaultSharedPreferences(context).getString("tab_list_" + ids[5], null));
	}

	@Test
	public void aTabIsDeletedOnlyOnceConfirmed() {
		EditTabsActivity activity = editTabs();
		ListView list = (ListView) activity.findViewById(R.id.list);
		// Row 1 is Downloaded_Apps in the default order.
		list.getChildAt(1).findViewById(R.id.delete_button).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Cancelling must leave all_tabs untouched, so the order still reads as the fallback TABS.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(TABS, allTabs());

		list.getChildAt(1).findViewById(R.id.delete_button).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Confirming removes only Downloaded_Apps, and the adapter shrinks from five rows to four.
		assertEquals("All_Apps;Recent_Apps;Favorite_Apps;All_Widgets", allTabs());
		assertEquals(4, list.getAdapter().getCount());
	}
}
