/*
 * Builds the picker rows straight from the activity's widgets and customExtras lists, which share
 * positions. The adapter keeps no copy, so its count and rows follow whatever those lists hold. A
 * non-null extras entry marks a custom entry.
 */
package com.aldaria.hololauncher.appwidgetpicker;

import android.appwidget.AppWidgetProviderInfo;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldaria.hololauncher.hd.R;
import com.android.launcher2.IconUtils;

/**
 * The picker's rows (add_list_item): a widget's label with its icon. A custom entry names its icon
 * among this app's drawables.
 */
final class AppWidgetPickAdapter extends BaseAdapter {
	private final AppWidgetPickActivity activity;

	AppWidgetPickAdapter(AppWidgetPickActivity activity) {
		this.activity = activity;
	}

	public int getCount() {
		return activity.widgets.size();
	}

	public Object getItem(int position) {
		return activity.widgets.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when one is given; both paths are cast to TextView, so the
		// layout's root must be one.
		TextView row = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(activity).inflate(R.layout.add_list_item, parent, false));
		AppWidgetProviderInfo info = activity.widgets.get(position);
		Drawable icon;
		if (activity.customExtras.get(position) != null) {
			row.setText(info.label);
			// A custom entry's icon id is looked up in this app's resources, not in the provider's
			// package.
			icon = activity.getResources().getDrawable(info.icon);
		} else {
			row.setText(info.loadLabel(activity.getPackageManager()));
			// An installed provider's icon is loaded for the screen's density.
			icon = info.loadIcon(activity, activity.getResources().getDisplayMetrics().densityDpi);
		}
		// An icon goes through IconUtils.createIconDrawable and sits left of the label; a null
		// icon leaves the row without one.
		row.setCompoundDrawablesWithIntrinsicBounds(icon != null ? IconUtils.createIconDrawable(icon, activity) : null, null, null, null);
		return row;
	}
}
