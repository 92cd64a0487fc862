/*
 * Per-row view cache for TabSetupAdapter, kept as the row's tag. The adapter fills in the icon and
 * name views on the first bind. getCheckBox finds the check box lazily, so each view is looked up
 * by ID once per row no matter how often the row is recycled.
 */
package com.aldaria.hololauncher.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldaria.hololauncher.hd.R;

final class TabSetupViewHolder
{

    TabSetupViewHolder(TabSetupAdapter adapter, View row)
    {
        super();
        this.adapter = adapter;
        this.icon = null;
        this.nameView = null;
        this.checkBox = null;
        this.row = row;

    }

    final TabSetupAdapter adapter;

    ImageView icon;

    TextView nameView;
    CheckBox checkBox;
    View row;

    final CheckBox getCheckBox()
    {
        if (this.checkBox == null)
        {
            this.checkBox = (CheckBox) this.row.findViewById(R.id.app_checked);
        }

        return this.checkBox;
    }
}
