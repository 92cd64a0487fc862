/*
 * Backs TabSetupActivity's list with one row per filtered app: an icon, a title and a check box.
 * Rows are recycled through a TabSetupViewHolder. On each bind, the check box is set from
 * checkedStates by component string and given a new TabAppClickListener for the row's position, so
 * the box always shows and edits the app the row currently holds. Positions out of range give a
 * null item, ID -1 and no view.
 */
package com.aldaria.hololauncher.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.launcher2.AppInfo;
import com.aldaria.hololauncher.hd.R;

final class TabSetupAdapter extends BaseAdapter
{
    @Override
    public final int getCount()
    {
        return this.activity.filteredApps.size();
    }

    @Override
    public final Object getItem(int position)
    {
        int itemCount = this.activity.filteredApps.size();
        Object obj = null;
        if (position >= 0)
        {
            if (position < itemCount)
            {
                obj = this.activity.filteredApps.get(position);
            }
        }

        return obj;
    }

    @Override
    public final long getItemId(int position)
    {
        int itemCount = this.activity.filteredApps.size();
        long itemId = -1;
        if (position >= 0)
        {
            if (position < itemCount)
            {
                // The position serves as the item ID.
                itemId = position;
            }
        }

        return itemId;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        if (position >= this.activity.filteredApps.size())
        {
            convertView = null;
        }
        else
        {
            TabSetupViewHolder holder;
            if (convertView == null)
            {
                // Inflated without attaching; the ListView adds the row to itself.
                convertView = activity.inflater.inflate(R.layout.app_list_item, parent, false);
                holder = new TabSetupViewHolder(this, convertView);
                convertView.setTag(holder);
            }
            else
            {
                holder = (TabSetupViewHolder) convertView.getTag();
            }

            Object rawApp = getItem(position);

            if (rawApp != null)
            {
                AppInfo appInfo = (AppInfo) rawApp;
                if (holder.icon == null)
                {
                    holder.icon = (ImageView) holder.row.findViewById(R.id.app_icon);
                }

                // The icon comes from the launcher's icon cache, keyed by the app's launch intent.
                holder.icon.setImageBitmap(activity.model.getIcon(appInfo.intent));

                String title = appInfo.title.toString();
                String component = appInfo.getComponentString();
                if (holder.nameView == null)
                {
                    holder.nameView = (TextView) holder.row.findViewById(R.id.app_name);
                }

                holder.nameView.setText(title);
                // Unboxing needs a checkedStates entry for this component, which refreshApps
                // creates for every filtered app.
                holder.getCheckBox().setChecked((Boolean) this.activity.checkedStates.get(component));
                holder.getCheckBox().setOnClickListener(new TabAppClickListener(this, position));
            }
        }

        return convertView;
    }

    public TabSetupAdapter(TabSetupActivity activity)
    {
        super();
        this.activity = activity;
    }

    final TabSetupActivity activity;
}
