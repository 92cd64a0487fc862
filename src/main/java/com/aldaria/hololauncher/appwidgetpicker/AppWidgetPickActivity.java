package com.aldaria.hololauncher.appwidgetpicker;

import android.app.ListActivity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.aldaria.hololauncher.WidgetLayoutHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The widget picker of ACTION_APPWIDGET_PICK: the custom entries the intent carries
 * (EXTRA_CUSTOM_INFO, each with its bundle of EXTRA_CUSTOM_EXTRAS), then the installed widget
 * providers by label. Every result carries the caller's EXTRA_APPWIDGET_ID. A custom entry returns
 * its bundle's extras; a provider is bound to the widget id where the system allows it and comes
 * back as EXTRA_APPWIDGET_PROVIDER.
 */
public class AppWidgetPickActivity extends ListActivity {
	private int appWidgetId;
	final List<AppWidgetProviderInfo> widgets = new ArrayList<AppWidgetProviderInfo>();
	/** The custom entries' extras by position; null for an installed provider. */
	final List<Bundle> customExtras = new ArrayList<Bundle>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
		// Backing out tells the caller which widget id to give up.
		setResult(RESULT_CANCELED, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId));

		ArrayList<AppWidgetProviderInfo> custom = intent.getParcelableArrayListExtra(AppWidgetManager.EXTRA_CUSTOM_INFO);
		ArrayList<Bundle> extras = intent.getParcelableArrayListExtra(AppWidgetManager.EXTRA_CUSTOM_EXTRAS);
		if (custom != null) {
			for (int i = 0; i < custom.size(); i++) {
				widgets.add(custom.get(i));
				customExtras.add(extras != null && i < extras.size() ? extras.get(i) : new Bundle());
			}
		}
		List<AppWidgetProviderInfo> installed = new ArrayList<AppWidgetProviderInfo>(AppWidgetManager.getInstance(this).getInstalledProviders());
		Collections.sort(installed, new Comparator<AppWidgetProviderInfo>() {
			public int compare(AppWidgetProviderInfo a, AppWidgetProviderInfo b) {
				return a.loadLabel(getPackageManager()).compareToIgnoreCase(b.loadLabel(getPackageManager()));
			}
		});
		for (AppWidgetProviderInfo info : installed) {
			widgets.add(info);
			customExtras.add(null);
		}
		setListAdapter(new AppWidgetPickAdapter(this));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent result = new Intent();
		Bundle extras = customExtras.get(position);
		if (extras != null) {
			result.putExtras(extras);
		} else {
			AppWidgetProviderInfo info = widgets.get(position);
			WidgetLayoutHelper.bindWidgetIfAllowed(this, appWidgetId, info.provider, null);
			result.putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, info.provider);
		}
		result.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		setResult(RESULT_OK, result);
		finish();
	}
}
