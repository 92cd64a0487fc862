/*
 * Feeds SelectAppActivity's list with one row per entry in the activity's apps list: an icon, a
 * title and a radio button. Rows are recycled through a SelectAppViewHolder kept as the row's tag.
 * On every bind, the row's radio state is recomputed from the activity's selectedComponent and
 * mirrored into checkedPositions for that position. Each bind also attaches a fresh
 * SelectAppClickListener that holds the row's current position, so a recycled row always acts on
 * the app it now shows.
 */
package com.aldaria.hololauncher.view;

import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.launcher2.AppInfo;
import com.aldaria.hololauncher.hd.R;

final class SelectAppAdapter extends BaseAdapter
{
    @Override
    public final int getCount()
    {
        return this.activity.apps.size();
    }

    @Override
    public final Object getItem(int position)
    {
        return this.getAppAt(position);
    }

    @Override
    public final long getItemId(int position)
    {
        // The position doubles as the item ID; positions out of range give -1.
        int itemCount = this.activity.apps.size();
        long itemId = -1;
        if (position >= 0)
        {
            if (position < itemCount)
            {
                itemId = position;
            }
        }

        return itemId;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        // Past the end of apps no row is built and null is returned.
        if (position >= this.activity.apps.size())
        {
            convertView = null;
        }
        else
        {
            SelectAppViewHolder holder;
            if (convertView == null)
            {
                convertView = activity.inflater.inflate(R.layout.app_list_radio_item, parent, false);
                holder = new SelectAppViewHolder(this, convertView);
                convertView.setTag(holder);
            }
            else
            {
                holder = (SelectAppViewHolder) convertView.getTag();
            }

            AppInfo appInfo = getAppAt(position);

            if (appInfo != null)
            {
                // Child views are looked up once per holder and then reused while the row is
                // recycled.
                if (holder.icon == null)
                {
                    holder.icon = (ImageView) holder.row.findViewById(R.id.app_icon);
                }

                // The icon comes from the launcher's icon cache, keyed by the app's launch intent.
                holder.icon.setImageBitmap(activity.model.getIcon(appInfo.intent));

                if (holder.nameView == null)
                {
                    holder.nameView = (TextView) holder.row.findViewById(R.id.app_name);
                }

                holder.nameView.setText(appInfo.title);

                // Both branches set the radio, because a recycled row still carries the state of
                // the app it showed before. For example, a selectedComponent of "Pkg/Cls" ticks
                // the row for "pkg/cls".
                if (activity.selectedComponent != null && activity.selectedComponent.equalsIgnoreCase(appInfo.getComponentString()))
                {
                    this.checkedPositions.put(position, true);
                    holder.getRadioButton().setChecked(true);
                }
                else
                {
                    this.checkedPositions.put(position, false);
                    holder.getRadioButton().setChecked(false);
                }

                holder.getRadioButton().setOnClickListener(new SelectAppClickListener(this, position));
            }
        }

        return convertView;
    }

    private AppInfo getAppAt(int position)
    {
        int appCount = this.activity.apps.size();
        if (position >= 0 && position < appCount)
        {
            return (AppInfo) this.activity.apps.get(position);
        }
        else
        {
            return null;
        }
    }

    /**
     * Maps a position to its ticked flag. It is written on each bind and reset by selectApp.
     */
    SparseBooleanArray checkedPositions;

    public SelectAppAdapter(SelectAppActivity activity)
    {
        this.activity = activity;
        // The app count is only an initial capacity; the array starts with no entries.
        int appCount = this.activity.apps.size();
        this.checkedPositions = new SparseBooleanArray(appCount);
    }

    final SelectAppActivity activity;
}
