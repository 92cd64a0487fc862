/*
 * Handles a tap directly on a row's radio button. It selects the app at the position bound when
 * the row was last drawn, then ticks the tapped radio.
 */
package com.aldaria.hololauncher.view;

import android.view.View;
import android.widget.RadioButton;

import com.aldaria.hololauncher.hd.R;

final class SelectAppClickListener implements View.OnClickListener
{
    @Override
    public final void onClick(View view)
    {
        this.adapter.activity.selectApp(this.position);
        // Here view is the radio itself, and View.findViewById returns the view when its own ID
        // matches.
        RadioButton rb = (RadioButton) view.findViewById(R.id.app_checked);
        rb.setChecked(true);
    }

    private final int position;

    SelectAppClickListener(SelectAppAdapter adapter, int position)
    {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    final SelectAppAdapter adapter;
}
