/*
 * Shows a list of LaunchItem objects, one row each, with the item's label as text and its icon as
 * the left compound drawable; ids are positions.
 */
package com.aldaria.hololauncher.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldaria.hololauncher.hd.R;

import java.util.List;

public final class AddListAdapter
extends BaseAdapter {
    private final LayoutInflater inflater;
    /**
     * Elements must be LaunchItem, since getView casts each one.
     */
    private final List items;

    public AddListAdapter(Context context, List list) {
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = list;
    }

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(int position) {
        return this.items.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View view, ViewGroup viewGroup) {
        View itemView;
        if (view == null) {
            // The root of the add_list_item layout must be a TextView, because the row is cast to
            // one below.
            itemView = this.inflater.inflate(R.layout.add_list_item, viewGroup, false);
        } else {
            itemView = view;
        }
        LaunchItem launchItem = (LaunchItem)this.getItem(position);
        TextView textView = (TextView)itemView;
        textView.setText(launchItem.label);
        // Intrinsic bounds are used, so the icon shows at the size LaunchItem's IconScaler gave
        // it.
        textView.setCompoundDrawablesWithIntrinsicBounds(launchItem.icon, null, null, null);
        return itemView;
    }
}
