/*
 * Handles a tap on a tab-setup row's check box by toggling the app at the bound position in
 * TabSetupActivity. The view passed on is the check box itself, which toggleApp can still resolve
 * by ID.
 */
package com.aldaria.hololauncher.view;

import android.view.View;

final class TabAppClickListener implements View.OnClickListener
{
    @Override
    public final void onClick(View view)
    {
        this.adapter.activity.toggleApp(view, this.position);

    }

    private final int position;

    TabAppClickListener(TabSetupAdapter adapter, int position)
    {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    final TabSetupAdapter adapter;
}
