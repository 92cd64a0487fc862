/*
 * Reacts to the tab-type spinner in TabSetupActivity. The last type shows the app list and the
 * ungrouped-only box. Any other type hides them, using INVISIBLE so their layout space is kept,
 * and for a new tab fills the name with that type's display entry. A tab counts as new when
 * initName is empty, so an existing tab's name is never overwritten here.
 */
package com.aldaria.hololauncher.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

final class TabTypeSelectedListener implements AdapterView.OnItemSelectedListener
{
    @Override
    public final void onItemSelected(AdapterView<?> adapter, View view, int position, long arg3)
    {
        if (position == this.activity.typeValues.length - 1)
        {
            this.activity.listView.setVisibility(View.VISIBLE);
            this.activity.ungroupedOnly.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(this.activity.initName))
            {
                // Switching back to the last type clears the name prefilled for a new tab.
                this.activity.nameEdit.setText("");
            }
        }
        else
        {
            this.activity.listView.setVisibility(View.INVISIBLE);
            this.activity.ungroupedOnly.setVisibility(View.INVISIBLE);
            if (TextUtils.isEmpty(this.activity.initName))
            {
                // Entries and values are parallel arrays indexed by spinner position, so the name
                // shown matches the value saved on OK.
                int index = this.activity.typeSpinner.getSelectedItemPosition();
                this.activity.nameEdit.setText(this.activity.typeEntries[index]);
            }
        }

    }

    @Override
    public final void onNothingSelected(AdapterView<?> arg0)
    {
    }

    TabTypeSelectedListener(TabSetupActivity activity)
    {
        super();
        this.activity = activity;
    }

    final TabSetupActivity activity;
}
