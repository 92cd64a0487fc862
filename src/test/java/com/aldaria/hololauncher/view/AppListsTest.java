/*
 * Covers two activities built on the launcher's loaded app list. HideAppsActivity saves the
 * checked apps to the drawer_hide_apps preference. SelectAppActivity returns the chosen app under
 * result keys that the caller names. installApps registers each name as a launcher activity in the
 * shadow package manager and reloads the model, and row finds the visible child whose app_name
 * text matches; each test ticks one row, presses OK and reads back what was stored or returned.
 */
package com.aldaria.hololauncher.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.aldaria.hololauncher.hd.R;
import com.android.launcher2.LauncherApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Hide apps and pick an app, over the launcher's app list. */
@RunWith(RobolectricTestRunner.class)
public class AppListsTest {

	/** Installs launchable apps and loads the list as the launcher does. */
	static void installApps(String... names) throws Exception {
		// The cast relies on the test application being a LauncherApplication, which holds the
		// model that loadApps fills.
		LauncherApplication app = (LauncherApplication) RuntimeEnvironment.getApplication();
		// Each activity gets a MAIN plus LAUNCHER filter, so it matches a query for launchable
		// apps.
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		for (String name : names) {
			// For "Bank" this gives com.example.Bank/com.example.Bank.Main in flattened form, the
			// string the assertions later expect.
			ComponentName component = new ComponentName("com.example." + name, "com.example." + name + ".Main");
			// addActivityIfNotPresent returns the registered ActivityInfo, and its label is set to
			// the bare name so the list rows show it.
			shadowOf(app.getPackageManager()).addActivityIfNotPresent(component).nonLocalizedLabel = name;
			shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
		}
		// The model is reloaded only after every package is registered, so the list opened next
		// includes all of them.
		app.getModel().loadApps();
	}

	static int row(ListView list, String name) {
		// Only children that are laid out are searched, so the app must be on screen. A name that
		// is absent fails the test with an AssertionError.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView label = (TextView) list.getChildAt(i).findViewById(R.id.app_name);
			if (name.equals(label.getText().toString())) {
				return i;
			}
		}
		throw new AssertionError(name + " not listed");
	}

	@Test
	public void hideAppsStoresTheCheckedApp() throws Exception {
		installApps("Alarm", "Bank");
		Context context = RuntimeEnvironment.getApplication();
		// Starting from an empty value means the stored result holds only the app checked below.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("drawer_hide_apps", "").commit();
		HideAppsActivity activity = Robolectric.buildActivity(HideAppsActivity.class).setup().get();
		// Draining the main looper lets any posted list loading reach the ListView before its
		// children are read.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		int bank = row(list, "Bank");
		list.performItemClick(list.getChildAt(bank), bank, bank);

		// Nothing is saved until OK. The value is then the flattened component of each checked
		// app, here only Bank.
		activity.findViewById(R.id.ok).performClick();
		assertEquals("com.example.Bank/com.example.Bank.Main",
				PreferenceManager.getDefaultSharedPreferences(context).getString("drawer_hide_apps", null));
	}

	@Test
	public void selectAppReturnsTheTappedAppUnderTheKeysItWasGiven() throws Exception {
		installApps("Alarm", "Bank");
		// Each extra's value is itself a key name. The result echoes the caller's key under the
		// same extra name and puts the data under the matching Value extras, so a caller can store
		// it under its own preference names.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectAppActivity.class)
				.putExtra(SelectAppActivity.appNameKey, "swipe_up_app_name")
				.putExtra(SelectAppActivity.appComponentKey, "swipe_up_app_component")
				.putExtra(SelectAppActivity.appIntentKey, "swipe_up_app_intent");
		SelectAppActivity activity = Robolectric.buildActivity(SelectAppActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		int alarm = row(list, "Alarm");
		list.performItemClick(list.getChildAt(alarm), alarm, alarm);

		activity.findViewById(R.id.ok).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		assertEquals("swipe_up_app_name", result.getStringExtra(SelectAppActivity.appNameKey));
		assertEquals("Alarm", result.getStringExtra(SelectAppActivity.appNameValue));
		assertEquals("com.example.Alarm/com.example.Alarm.Main", result.getStringExtra(SelectAppActivity.appComponentValue));
		// The intent comes back as a URI string, and parsing it with flags 0 must give a launch
		// intent for the tapped Alarm component.
		assertEquals(new ComponentName("com.example.Alarm", "com.example.Alarm.Main"),
				Intent.parseUri(result.getStringExtra(SelectAppActivity.appIntentValue), 0).getComponent());
	}
}
