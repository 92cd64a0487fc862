/*
 * Holds the icon, title and summary views of one inflated activity row, so rebinding skips
 * findViewById; the adapter stores it as the row's tag.
 */
package com.aldaria.hololauncher.view;

import android.widget.ImageView;
import android.widget.TextView;

final class ActivityViewHolder {
    final ActivityListAdapter parent;
    ImageView icon;
    TextView summary;
    TextView title;

    private ActivityViewHolder(ActivityListAdapter activityListAdapter) {
        this.parent = activityListAdapter;
    }

    ActivityViewHolder(ActivityListAdapter activityListAdapter, byte marker) {
        this(activityListAdapter);
    }
}
