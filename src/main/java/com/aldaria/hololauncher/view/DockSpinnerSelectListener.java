/*
 * Passes the selected position, with the Spinner that fired, to DockGesturesActivity.setAction.
 * The adapter view is cast to Spinner, and onNothingSelected is left empty.
 */
package com.aldaria.hololauncher.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

final class DockSpinnerSelectListener
implements AdapterView.OnItemSelectedListener {
    final DockGesturesActivity activity;

    DockSpinnerSelectListener(DockGesturesActivity dockgesturesactivity) {
       activity = dockgesturesactivity;
    }

    public final void onItemSelected(AdapterView adapterview, View view, int position, long id) {
        activity.setAction((Spinner)adapterview, position);
    }

    public final void onNothingSelected(AdapterView adapterview) {
    }
}
