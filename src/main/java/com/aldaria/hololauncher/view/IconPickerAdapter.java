/*
 * Adapter for the icon-pack dialog: each IconPickerItem becomes an add_list_item TextView row
 * showing its label and an icon. A position outside the list gives null from both getItem and
 * getView.
 */
package com.aldaria.hololauncher.view;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.launcher2.IconUtils;
import com.aldaria.hololauncher.hd.R;

import java.util.List;

final class IconPickerAdapter
extends BaseAdapter {
    final EditIconActivity activity;
    /**
     * Elements must be IconPickerItem; IconPackDialog passes its own items list here.
     */
    public List items;

    public IconPickerAdapter(EditIconActivity editiconactivity, List list) {
        super();
       activity = editiconactivity;
        items = list;
    }

    public final int getCount() {
        return items.size();
    }

    public final Object getItem(int position) {
        return position >= 0 && position < getCount() ? items.get(position) : null;
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View view, ViewGroup viewgroup) {
        View itemView = null;
        Drawable drawable;
        TextView textview;
        if (position >= 0 && position < getCount()) {
			IconPickerItem iconpickeritem = (IconPickerItem)items.get(position);
			if (view == null) {
				itemView = activity.inflater.inflate(R.layout.add_list_item, viewgroup, false);
			} else {
				itemView = view;
			}
			textview = (TextView)itemView;
			// An item with a resolveInfo shows that theme activity's icon; the built-in entry has
			// none and shows the launcher's ic_launcher_home drawable.
			drawable = iconpickeritem.resolveInfo != null ? iconpickeritem.resolveInfo.loadIcon(iconpickeritem.activity.packageManager) : iconpickeritem.activity.getResources().getDrawable(R.drawable.ic_launcher_home);
			// Both icon sources go through IconUtils.createIconDrawable with the dialog's activity
			// as context.
			drawable = IconUtils.createIconDrawable(drawable, activity);
			textview.setText(iconpickeritem.label);
			textview.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
			
        } else {
            itemView = null;
            return itemView;
        }
        return itemView;
    }
}
