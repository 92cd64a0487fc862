/*
 * Forwards each spinner selection to DockGesturesActivity.setAction with the spinner and the
 * chosen position. It must be attached only to a Spinner, and clearing the selection does nothing.
 */
package com.aldaria.hololauncher.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

final class DockSpinnerListener
implements AdapterView.OnItemSelectedListener {
    final DockGesturesActivity activity;

    DockSpinnerListener(DockGesturesActivity dockgesturesactivity) {
       activity = dockgesturesactivity;
    }

    public final void onItemSelected(AdapterView adapter, View view, int position, long id) {
        activity.setAction((Spinner)adapter, position);
    }

    public final void onNothingSelected(AdapterView adapter) {
    }
}
