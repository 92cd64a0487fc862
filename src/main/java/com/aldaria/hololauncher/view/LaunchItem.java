/*
 * Holds the label and fitted icon for one launch choice, built either from a resolved activity or
 * from a given label and drawable.
 */
package com.aldaria.hololauncher.view;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

public final class LaunchItem {
    /**
     * Shared by all LaunchItems and created on first use from that call's context; later contexts
     * never change its size.
     */
    protected static IconScaler iconScaler;
    private static IconScaler getIconScaler(Context context) {
        if(iconScaler == null) { 
            Resources resources = context.getResources(); 
            // Square target taken from the platform app icon dimension, truncated to whole pixels.
            int size = (int) resources.getDimension(android.R.dimen.app_icon_size); 
            iconScaler = new IconScaler(size, size, resources.getDisplayMetrics()); 
        } 
        return iconScaler; 
    }

    Bundle extras;
    Drawable icon;
    CharSequence label;
    String packageName;
    String className;

    LaunchItem(Context context, PackageManager packageManager, ResolveInfo resolveInfo) {
        this.label = resolveInfo.loadLabel(packageManager);
        // Falls back to the activity's class name when the package manager gives no label.
        if (this.label == null && resolveInfo.activityInfo != null) {
            this.label = resolveInfo.activityInfo.name;
        }
        this.icon = getIconScaler(context).fitDrawable(resolveInfo.loadIcon(packageManager));
        this.packageName = resolveInfo.activityInfo.applicationInfo.packageName;
        this.className = resolveInfo.activityInfo.name;
    }
    /**
     * Leaves packageName, className and extras null.
     */
    LaunchItem(Context context, CharSequence charSequence, Drawable drawable) {
        this.label = charSequence;
        this.icon = getIconScaler(context).fitDrawable(drawable);
    }
}
