/*
 * Checks the widget picker against the intent the Add dialog sends: one custom entry for the
 * search bar plus whatever AppWidgetManager reports as installed. The test registers a Clock
 * provider with the shadow manager, then pick builds the activity once for each row, confirms the
 * row order each time and taps one row. In both cases the result must carry the caller's widget id
 * 5 back. The search row also returns the custom_widget extra from its bundle, and the installed
 * widget returns its provider component.
 */
package com.aldaria.hololauncher.appwidgetpicker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.aldaria.hololauncher.LauncherUtils;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The widget picker as the Add dialog's widgets entry starts it. */
@RunWith(RobolectricTestRunner.class)
public class AppWidgetPickActivityTest {

	@Test
	public void listsTheSearchBarAndTheInstalledWidgetsAndReturnsThePick() {
		Context context = RuntimeEnvironment.getApplication();
		// Registers one installed provider; the picker row is expected to read "Clock", which the
		// test supplies through nonLocalizedLabel on the provider's ActivityInfo.
		AppWidgetProviderInfo clock = new AppWidgetProviderInfo();
		clock.provider = new ComponentName("com.example.clock", "com.example.clock.ClockWidget");
		clock.providerInfo = new ActivityInfo();
		clock.providerInfo.packageName = "com.example.clock";
		clock.providerInfo.name = clock.provider.getClassName();
		clock.providerInfo.nonLocalizedLabel = "Clock";
		clock.providerInfo.applicationInfo = new ApplicationInfo();
		shadowOf(AppWidgetManager.getInstance(context)).addInstalledProvider(clock);

		// Row 0 is the custom search entry, so its result should echo the custom_widget extra from
		// the matching bundle rather than name a provider.
		Activity search = pick(context, 0);
		assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
		assertEquals("search_widget", shadowOf(search).getResultIntent().getStringExtra("custom_widget"));
		// The 5 is the EXTRA_APPWIDGET_ID that pick put on the starting intent, so the picker must
		// pass it through unchanged.
		assertEquals(5, shadowOf(search).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));

		// Row 1 is the installed Clock, which shows that custom entries are listed before
		// installed providers.
		Activity widget = pick(context, 1);
		assertEquals(clock.provider, shadowOf(widget).getResultIntent().getParcelableExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER));
		assertEquals(5, shadowOf(widget).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
	}

	/** Starts the picker with the Add dialog's intent and taps a row (0 Search, 1 Clock). */
	private static Activity pick(Context context, int position) {
		// EXTRA_CUSTOM_INFO and EXTRA_CUSTOM_EXTRAS are parallel lists: the bundle at index 0
		// belongs to the info at index 0, here the search widget.
		Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 5);
		ArrayList<AppWidgetProviderInfo> info = new ArrayList<AppWidgetProviderInfo>();
		info.add(LauncherUtils.createSearchWidgetInfo(context));
		intent.putParcelableArrayListExtra(AppWidgetManager.EXTRA_CUSTOM_INFO, info);
		ArrayList<Bundle> extras = new ArrayList<Bundle>();
		Bundle bundle = new Bundle();
		bundle.putString("custom_widget", "search_widget");
		extras.add(bundle);
		intent.putParcelableArrayListExtra(AppWidgetManager.EXTRA_CUSTOM_EXTRAS, extras);
		intent.setClass(context, AppWidgetPickActivity.class);
		// setup() runs the activity through create, start and resume, so the list adapter is in
		// place before the rows are read.
		AppWidgetPickActivity activity = Robolectric.buildActivity(AppWidgetPickActivity.class, intent).setup().get();
		ListView list = activity.getListView();
		// Both labels are checked before every tap, so a change in row order fails here rather
		// than returning the wrong pick.
		assertEquals("Search", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
		assertEquals("Clock", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());
		list.performItemClick(null, position, position);
		return activity;
	}
}
