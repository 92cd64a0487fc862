/*
 * Orders PackageInfo objects by application label, ignoring case. Each comparison loads both
 * labels from the package manager again.
 */
package com.aldaria.hololauncher.view;

import android.content.pm.PackageInfo;

import java.util.Comparator;

public final class PackageLabelComparator
implements Comparator {
    final ActivityListActivity activity;

    public PackageLabelComparator(ActivityListActivity activityListActivity) {
        this.activity = activityListActivity;
    }

    @Override
    public final int compare(Object first, Object second) {
        String label = ((PackageInfo)first).applicationInfo.loadLabel(this.activity.packageManager).toString();
        String otherLabel = ((PackageInfo)second).applicationInfo.loadLabel(this.activity.packageManager).toString();
        return label.compareToIgnoreCase(otherLabel);
    }
}
