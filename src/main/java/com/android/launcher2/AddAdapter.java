/*
 * Backs the Add dialog's list with four rows, built once from resources in the constructor.
 * getView binds each row's label and left icon onto a recycled or inflated TextView. It also tags
 * the view with its AddListItem, so the row's item can be read back from the view.
 */
package com.android.launcher2;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldaria.hololauncher.hd.R;

import java.util.ArrayList;

/**
 * The rows of the Add dialog: launcher actions (tag 0), app shortcuts (1), widgets (2) and
 * wallpapers (4).
 */
final class AddAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final ArrayList<AddListItem> items = new ArrayList<AddListItem>();

	AddAdapter(Launcher launcher) {
		inflater = launcher.getLayoutInflater();
		Resources res = launcher.getResources();
		items.add(new AddListItem(res, R.string.launcher_actions, R.drawable.ic_allapps, 0));
		items.add(new AddListItem(res, R.string.add_item_shortcut, R.drawable.ic_showmenu, 1));
		items.add(new AddListItem(res, R.string.add_item_widget, R.drawable.ic_previews, 2));
		// Tags are not positions: this fourth row carries 4, so code must read actionTag rather
		// than the row index.
		items.add(new AddListItem(res, R.string.add_item_wallpaper, R.drawable.ic_settings, 4));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddListItem item = items.get(position);
		// A recycled convertView is reused as is, so it must have come from add_list_item and be a
		// TextView.
		TextView view = (TextView) (convertView != null ? convertView
				: inflater.inflate(R.layout.add_list_item, parent, false));
		view.setTag(item);
		view.setText(item.text);
		view.setCompoundDrawablesWithIntrinsicBounds(item.image, null, null, null);
		return view;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
