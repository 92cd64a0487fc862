/*
 * Reacts to the ungrouped-only check box in TabSetupActivity. It rebuilds the filtered app list
 * and the checked states, then tells the adapter to redraw the rows.
 */
package com.aldaria.hololauncher.view;

import android.widget.CompoundButton;

final class GroupCheckedListener implements CompoundButton.OnCheckedChangeListener
{
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // refreshApps resets every checked state from the initial list, so ticks made by hand are
        // lost each time the box changes.
        this.activity.refreshApps();
        this.activity.adapter.notifyDataSetChanged();
    }

    GroupCheckedListener(TabSetupActivity activity)
    {
        super();
        this.activity = activity;
    }

    final TabSetupActivity activity;
}
