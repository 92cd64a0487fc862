/*
 * Plain record for one icon-pack dialog row: label, package, theme type and, except for the
 * built-in entry, the theme's ResolveInfo.
 */
package com.aldaria.hololauncher.view;

import android.content.pm.ResolveInfo;

final class IconPickerItem {
    final EditIconActivity activity;
    public String label;
    public String packageName;
    public ResolveInfo resolveInfo;
    public String themeType;

    private IconPickerItem(EditIconActivity editiconactivity) {
       activity = editiconactivity;
    }

   IconPickerItem(EditIconActivity editiconactivity, byte unused) {
        this(editiconactivity);
    }
}
