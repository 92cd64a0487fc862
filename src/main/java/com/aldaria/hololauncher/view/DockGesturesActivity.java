/*
 * Edits the two swipe actions of one dock item, one spinner each, where a spinner position indexes
 * dock_gesture_values. A choice that needs a pick saves its key prefix in pendingPrefix and starts
 * a picker. onActivityResult then stores the returned values under keys built from that prefix and
 * the item id, and resets both spinners from storage. A shortcut takes two round trips:
 * PICK_SHORTCUT returns the chosen creator's intent, which is started again as CREATE_SHORTCUT.
 */
package com.aldaria.hololauncher.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.aldaria.hololauncher.hd.R;
import com.aldaria.launcher.SwipeGestureSettings;
import com.android.launcher2.ItemInfo;
import com.android.launcher2.LauncherApplication;

import java.util.Arrays;

/**
 * The swipe up and swipe down actions of the dock item in LauncherApplication.gestureItem, stored
 * through SwipeGestureSettings under the item's id. "APP" asks SelectAppActivity for the app and
 * "SHORTCUT" the shortcut pickers for a shortcut; the action is stored when they return one.
 */
public class DockGesturesActivity extends Activity {
	/**
	 * Request codes that tell onActivityResult which picker returned.
	 */
	private static final int PICK_APP = 1;
	private static final int PICK_SHORTCUT = 2;
	private static final int CREATE_SHORTCUT = 3;

	private SwipeGestureSettings gestures;
	private ItemInfo item;
	private String[] values;
	private Spinner swipeUp;
	private Spinner swipeDown;
	/** "swipe_up_" or "swipe_down_" while a picker is open. */
	private String pendingPrefix;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		item = ((LauncherApplication) getApplication()).gestureItem;
		// With no item set there is nothing to edit, so the activity closes before any view
		// exists.
		if (item == null) {
			finish();
			return;
		}
		setContentView(R.layout.dock_gestures);
		gestures = new SwipeGestureSettings(this);
		// values must match dock_gesture_entries entry for entry, because one spinner position
		// indexes both arrays.
		values = getResources().getStringArray(R.array.dock_gesture_values);
		swipeUp = setupSpinner(R.id.dock_swipe_up, gestures.getSwipeUpAction(item.id), new DockSpinnerListener(this));
		swipeDown = setupSpinner(R.id.dock_swipe_down, gestures.getSwipeDownAction(item.id), new DockSpinnerSelectListener(this));
	}

	private Spinner setupSpinner(int id, String action, AdapterView.OnItemSelectedListener listener) {
		Spinner spinner = (Spinner) findViewById(id);
		ArrayAdapter adapter = ArrayAdapter.createFromResource(this, R.array.dock_gesture_entries, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		// An action missing from values gives indexOf -1, which shows position 0.
		spinner.setSelection(Math.max(0, Arrays.asList(values).indexOf(action)));
		spinner.setOnItemSelectedListener(listener);
		return spinner;
	}

	private String prefix(Spinner spinner) {
		// Any spinner other than swipeUp gets the swipe down prefix.
		return spinner == swipeUp ? "swipe_up_" : "swipe_down_";
	}

	/** A spinner's choice: stored at once, or after its picker returns; the stored one is left as is. */
	final void setAction(Spinner spinner, int position) {
		String prefix = prefix(spinner);
		String action = values[position];
		// Choosing the stored action does nothing, so reselecting APP or SHORTCUT opens no picker;
		// an unset key counts as DO_NOTHING.
		if (action.equals(gestures.getString(prefix + item.id, "DO_NOTHING"))) {
			return;
		}
		if ("APP".equals(action)) {
			pendingPrefix = prefix;
			Intent intent = new Intent(this, SelectAppActivity.class);
			// The picker is told which preference keys to fill, e.g. swipe_up_app_7 for item id 7.
			// It returns them with their values for putResult.
			intent.putExtra(SelectAppActivity.appNameKey, prefix + "app_" + item.id);
			intent.putExtra(SelectAppActivity.appComponentKey, prefix + "component_" + item.id);
			intent.putExtra(SelectAppActivity.appIntentKey, prefix + "intent_" + item.id);
			startActivityForResult(intent, PICK_APP);
		} else if ("SHORTCUT".equals(action)) {
			pendingPrefix = prefix;
			// ACTION_PICK_ACTIVITY lists the activities that answer ACTION_CREATE_SHORTCUT and
			// returns the chosen one as an intent.
			Intent intent = new Intent(Intent.ACTION_PICK_ACTIVITY);
			intent.putExtra(Intent.EXTRA_INTENT, new Intent(Intent.ACTION_CREATE_SHORTCUT));
			startActivityForResult(intent, PICK_SHORTCUT);
		} else {
			// Any other action is stored at once under prefix plus item id.
			gestures.putString(prefix + item.id, action);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or empty result stores nothing and keeps the former action.
		if (resultCode == RESULT_OK && data != null && pendingPrefix != null) {
			String prefix = pendingPrefix;
			if (requestCode == PICK_APP) {
				putResult(data, SelectAppActivity.appNameKey, SelectAppActivity.appNameValue);
				putResult(data, SelectAppActivity.appComponentKey, SelectAppActivity.appComponentValue);
				putResult(data, SelectAppActivity.appIntentKey, SelectAppActivity.appIntentValue);
				gestures.putString(prefix + item.id, "APP");
			} else if (requestCode == PICK_SHORTCUT) {
				// Starts the chosen creator. Returning here keeps pendingPrefix for the
				// CREATE_SHORTCUT result and leaves the spinners until then.
				startActivityForResult(data, CREATE_SHORTCUT);
				return;
			} else if (requestCode == CREATE_SHORTCUT) {
				Intent shortcut = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
				if (shortcut != null) {
					// The name and intent are written before the action key, e.g.
					// swipe_down_shortcut_name_7, and the intent as a toUri(0) string.
					gestures.putString(prefix + "shortcut_name_" + item.id, data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
					gestures.putString(prefix + "shortcut_intent_" + item.id, shortcut.toUri(0));
					gestures.putString(prefix + item.id, "SHORTCUT");
				}
			}
		}
		// Cleared after every handled result, so a later unrelated result stores nothing.
		pendingPrefix = null;
		// Shows what is stored, e.g. the former action after a cancelled pick.
		swipeUp.setSelection(Math.max(0, Arrays.asList(values).indexOf(gestures.getSwipeUpAction(item.id))));
		swipeDown.setSelection(Math.max(0, Arrays.asList(values).indexOf(gestures.getSwipeDownAction(item.id))));
	}

	private void putResult(Intent data, String keyExtra, String valueExtra) {
		// A missing key extra skips that value.
		String key = data.getStringExtra(keyExtra);
		if (key != null) {
			gestures.putString(key, data.getStringExtra(valueExtra));
		}
	}
}
