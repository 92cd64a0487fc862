/*
 * Lists IconPackItem entries as single text rows with a leading icon: the item's resolveInfo icon
 * when it has one, otherwise the launcher home drawable, in both cases passed through
 * IconUtils.createIconDrawable.
 */
package com.aldaria.hololauncher;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.launcher2.IconUtils;
import com.aldaria.hololauncher.hd.R;

import java.util.List;

final class IconPackListAdapter extends BaseAdapter {
	final SettingsActivity activity;
	public List items;

	public IconPackListAdapter(SettingsActivity activity, List listItems) {
		this.activity = activity;
		this.items = listItems;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int i) {
		// Out-of-range positions give null instead of throwing.
		Object obj = null;
		if (i >= 0 && i < getCount())
			obj = items.get(i);
		return obj;
	}

	@Override
	public final long getItemId(int i) {
		return i;
	}

	@Override
	public final View getView(int i, View convertView, ViewGroup parent) {
		View view = null;
		// For an out-of-range position no view is made and null is returned.
		if (i >= 0 && i < getCount()) {
			IconPackItem item = (IconPackItem) items.get(i);
			if (convertView == null)
				view = activity.layoutInflater.inflate(R.layout.add_list_item, parent, false);
			else
				view = convertView;

			Drawable d = null;
			// The add_list_item layout is a TextView at its root, so an inflated or recycled view
			// is cast to TextView directly.
			TextView textView = (TextView) view;
			if (item.resolveInfo != null)
				d = item.resolveInfo.loadIcon(item.activity.packageManager);
			else
				d = item.activity.getResources().getDrawable(R.drawable.ic_launcher_home);
			d = IconUtils.createIconDrawable(d, activity);

			textView.setText(item.label);
			textView.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
		}
		return view;
	}
}
