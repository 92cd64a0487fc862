/*
 * Loads a theme package's title, author and description through loadAppTheme, and records whether
 * its assets contain themefont.ttf. The static queryThemeActivities finds activities that answer
 * either the icon-picker intent or the themes intent, and filters only the themes results.
 */
package com.aldaria.hololauncher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import java.util.List;

public final class FontThemeLoader extends ThemeBase {
    private boolean hasThemeFont;

    public FontThemeLoader(Context context,  String packageName) {
        super(context, packageName);
    }

    @Override
    protected final void initTheme() {
        loadAppTheme("theme_title", "authorName", "authorLink", "theme_description");
        try {
            // The typeface is created only as a probe and then discarded; any exception, such as a
            // missing asset, leaves hasThemeFont false.
            Typeface.createFromAsset(getContext().getAssets(), "themefont.ttf");
            hasThemeFont = true;
        } catch (Exception e) {
            hasThemeFont = false;
        }
    }

    public static List queryThemeActivities(PackageManager packageManager, boolean filterNonHoloResources) {
        List activities;
        // With false, every activity matching ACTION_PICK_ICON in the default category is returned
        // unfiltered; with true, the THEMES action is queried and the result goes through
        // filterThemePackages with the icon_pack and theme_iconpack names.
        if (!filterNonHoloResources) {
            Intent iconPickerIntent = new Intent("org.adw.launcher.icons.ACTION_PICK_ICON");
            iconPickerIntent.addCategory(Intent.CATEGORY_DEFAULT);
            activities = packageManager.queryIntentActivities(iconPickerIntent, 0);
        } else {
            Intent themeIntent = new Intent("org.adw.launcher.THEMES");
            themeIntent.addCategory(Intent.CATEGORY_DEFAULT);
            activities = filterThemePackages(packageManager, packageManager.queryIntentActivities(themeIntent, 0), "icon_pack", "theme_iconpack");
        }
        return activities;
    }
}
