/*
 * Per-row view cache for SelectAppAdapter, stored as the row's tag. The adapter fills in the icon
 * and name views the first time it binds the row. getRadioButton finds the radio lazily, so each
 * ID lookup happens once per row however often the row is recycled.
 */
package com.aldaria.hololauncher.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.aldaria.hololauncher.hd.R;

final class SelectAppViewHolder
{

    SelectAppViewHolder(SelectAppAdapter adapter, View row)
    {
        super();
        this.adapter = adapter;
        this.icon = null;
        this.nameView = null;
        this.radioButton = null;
        this.row = row;

    }

    final SelectAppAdapter adapter;

    ImageView icon;

    TextView nameView;
    RadioButton radioButton;
    View row;

    final RadioButton getRadioButton()
    {
        if (this.radioButton == null)
        {
            this.radioButton = (RadioButton) this.row.findViewById(R.id.app_checked);
        }

        return this.radioButton;
    }
}
