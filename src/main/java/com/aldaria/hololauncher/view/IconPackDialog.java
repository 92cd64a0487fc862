/*
 * Builds and handles EditIconActivity's icon-pack chooser. The constructor fills items with the
 * launcher's own entry, then every ADW theme activity, then GO themes and icon-pack activities
 * whose package is not already listed. createDialog wraps items in an IconPickerAdapter and must
 * run before any click, since onClick reads entries through that adapter. A click uses request
 * code 3 to start either the theme's own icon picker or ThemeIconsActivity, and sets the
 * activity's shouldScaleIcon flag.
 */
package com.aldaria.hololauncher.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.aldaria.hololauncher.FontThemeLoader;
import com.aldaria.hololauncher.IconPackTheme;
import com.aldaria.hololauncher.LauncherUtils;
import com.aldaria.hololauncher.ThemeInfo;
import com.aldaria.hololauncher.hd.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class IconPackDialog
implements DialogInterface.OnCancelListener,
DialogInterface.OnClickListener,
DialogInterface.OnDismissListener,
DialogInterface.OnShowListener {
    /**
     * Created by createDialog; null until then.
     */
    private IconPickerAdapter adapter;
    final EditIconActivity activity;
    /**
     * The constructor puts the built-in entry at index 0, and onClick relies on that row index.
     */
    public List items;

    public IconPackDialog(EditIconActivity editiconactivity) {
        activity = editiconactivity;
        List adwThemes = FontThemeLoader.queryThemeActivities(activity.packageManager, activity.isTablet);
        items = new ArrayList();
        // Built-in entry with no resolveInfo, so the adapter shows the launcher's own icon for it.
        IconPickerItem holoItem = new IconPickerItem(editiconactivity, (byte) 0);
        holoItem.label = activity.getString(R.string.application_name);
        holoItem.packageName = "holo";
        holoItem.themeType = "holo";
        items.add(holoItem);
        // Collects each ResolveInfo already listed, so that later theme kinds can be checked
        // against it by package.
        ArrayList addedThemes = new ArrayList();
        // Copies each ADW theme into addedThemes. The loop body is empty because the add happens
        // in the update clause, and ADW themes get no duplicate check.
        for (Iterator iterator = adwThemes.iterator(); iterator.hasNext(); addedThemes.add(((ResolveInfo) (iterator.next())))) {
        }

        for (Iterator iterator = addedThemes.iterator(); iterator.hasNext();) {
            ResolveInfo resolveInfo = (ResolveInfo) iterator.next();
            IconPickerItem item = new IconPickerItem(editiconactivity, (byte) 0);
            item.label = resolveInfo.loadLabel(activity.packageManager).toString();
            item.themeType = "adwtheme";
            item.packageName = resolveInfo.activityInfo.packageName;
            item.resolveInfo = resolveInfo;
            items.add(item);
        }

        // Themes already listed under another type are skipped
        for (Iterator iterator = ThemeInfo.queryThemes(activity.packageManager).iterator(); iterator.hasNext();) {
            ResolveInfo resolveInfo = (ResolveInfo) iterator.next();
            if (!LauncherUtils.containsSamePackage(addedThemes, resolveInfo)) {
                // A newly accepted theme also goes into addedThemes, so icon-pack activities below
                // are checked against ADW and GO themes together.
                addedThemes.add(resolveInfo);
                IconPickerItem item = new IconPickerItem(editiconactivity, (byte) 0);
                item.label = resolveInfo.loadLabel(activity.packageManager).toString();
                item.themeType = "gotheme";
                item.packageName = resolveInfo.activityInfo.packageName;
                item.resolveInfo = resolveInfo;
                items.add(item);
            }
        }

        // Icon-pack activities come last; a package already listed as an ADW or GO theme keeps
        // that earlier type.
        for (Iterator iterator = IconPackTheme.queryIconPackActivities(activity.packageManager).iterator(); iterator.hasNext();) {
            ResolveInfo resolveInfo = (ResolveInfo) iterator.next();
            if (!LauncherUtils.containsSamePackage(addedThemes, resolveInfo)) {
                addedThemes.add(resolveInfo);
                IconPickerItem item = new IconPickerItem(editiconactivity, (byte) 0);
                item.label = resolveInfo.loadLabel(activity.packageManager).toString();
                item.themeType = "lptheme";
                item.packageName = resolveInfo.activityInfo.packageName;
                item.resolveInfo = resolveInfo;
                items.add(item);
            }
        }

    }

    /**
     * Creates the adapter that onClick reads from; calling it again replaces that adapter.
     */
    final Dialog createDialog() {
        adapter = new IconPickerAdapter(activity, items);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.icon_pack);
        builder.setAdapter(adapter, this);
        builder.setInverseBackgroundForced(false);
        AlertDialog alertdialog = builder.create();
        alertdialog.setOnCancelListener(this);
        alertdialog.setOnDismissListener(this);
        alertdialog.setOnShowListener(this);
        return alertdialog;
    }

    public final void onCancel(DialogInterface dialoginterface) {
    }

    public final void onClick(DialogInterface dialoginterface, int which) {
        IconPickerItem iconpickeritem;
        // Row 0 is the built-in entry: ThemeIconsActivity gets empty package and type extras plus
        // the label, and shouldScaleIcon keeps its value.
        if (which == 0) {
            iconpickeritem = (IconPickerItem) adapter.getItem(which);
            Intent intent = new Intent();
            intent.setClass(activity, ThemeIconsActivity.class);
            intent.putExtra("com.anddoes.launcher.THEME_PACKAGE_NAME", "");
            intent.putExtra("com.anddoes.launcher.THEME_TYPE", "");
            intent.putExtra("com.anddoes.launcher.THEME_NAME", iconpickeritem.label);
            activity.startActivityForResult(intent, 3);
        } else {
            iconpickeritem = (IconPickerItem) adapter.getItem(which);
            // On non-tablets, an ADW theme is asked for an icon through its own ACTION_PICK_ICON
            // activity, named explicitly by package and class, and shouldScaleIcon is set to true.
            if (!activity.isTablet && "adwtheme".equals(iconpickeritem.themeType)) {
                Intent intent = new Intent("org.adw.launcher.icons.ACTION_PICK_ICON");
                intent.setClassName(iconpickeritem.resolveInfo.activityInfo.packageName,
                        iconpickeritem.resolveInfo.activityInfo.name);
                activity.startActivityForResult(intent, 3);
                activity.shouldScaleIcon = true;
            } else {
                // All other cases, ADW themes on tablets included, browse the theme in
                // ThemeIconsActivity with its package, type and label, and scaling is off.
                Intent intent = new Intent();
                intent.setClass(activity, ThemeIconsActivity.class);
                intent.putExtra("com.anddoes.launcher.THEME_PACKAGE_NAME", iconpickeritem.packageName);
                intent.putExtra("com.anddoes.launcher.THEME_TYPE", iconpickeritem.themeType);
                intent.putExtra("com.anddoes.launcher.THEME_NAME", iconpickeritem.label);
                activity.startActivityForResult(intent, 3);
                activity.shouldScaleIcon = false;
            }
        }
    }

    public final void onDismiss(DialogInterface dialoginterface) {
    }

    public final void onShow(DialogInterface dialoginterface) {
    }
}
