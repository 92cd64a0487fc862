/*
 * Shows a theme's icons in a grid and returns the tapped one as a Bitmap extra. With no theme
 * package extra, the launcher's own resources are used, the type is empty and no loader is made.
 * Otherwise the theme app's resources are loaded and a ThemeBase loader is chosen from the theme
 * type string. onCreate also stores an icon density, raised on tablets, and sizes the grid to the
 * system app-icon size before handing over to ThemeIconsAdapter.
 */
package com.aldaria.hololauncher.view;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.aldaria.hololauncher.FontThemeLoader;
import com.aldaria.hololauncher.IconPackTheme;
import com.aldaria.hololauncher.ThemeBase;
import com.aldaria.hololauncher.ThemeInfo;
import com.aldaria.hololauncher.ThemeLoader;
import com.aldaria.hololauncher.hd.R;

public class ThemeIconsActivity extends Activity implements AdapterView.OnItemClickListener {
    Resources themeResources;
    String themePackage;
    String themeType;
    private String themeName;
    ThemeBase themeLoader;
    int iconDensity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_icons);
        
        // Every early finish reports cancellation.
        setResult(RESULT_CANCELED);
        
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        
        Resources resources = getResources();
        int dpi = resources.getDisplayMetrics().densityDpi;
        // Phones use the screen density unchanged. Tablets step up one bucket; for example, an
        // xhigh (320) tablet asks for xxhigh (480).
        if (!resources.getBoolean(R.bool.is_tablet)) {
            iconDensity = dpi;
        } else {
            switch (dpi) {
                case DisplayMetrics.DENSITY_LOW:
                    iconDensity = DisplayMetrics.DENSITY_MEDIUM;
                    break;
                case DisplayMetrics.DENSITY_TV:
                    iconDensity = DisplayMetrics.DENSITY_XHIGH;
                    break;
                case DisplayMetrics.DENSITY_HIGH:
                    iconDensity = DisplayMetrics.DENSITY_XHIGH;
                    break;
                case DisplayMetrics.DENSITY_XHIGH:
                    iconDensity = DisplayMetrics.DENSITY_XXHIGH;
                    break;
                case DisplayMetrics.DENSITY_XXHIGH:
                    iconDensity = DisplayMetrics.DENSITY_XXXHIGH;
                    break;
                // Every density not listed above, including medium and xxxhigh, gets high (240).
                default:
                    iconDensity = DisplayMetrics.DENSITY_HIGH;
                    break;
            }
        }
        
        themePackage = intent.getStringExtra("com.anddoes.launcher.THEME_PACKAGE_NAME");
        if (TextUtils.isEmpty(themePackage)) {
            themeResources = getResources();
            themePackage = getApplication().getPackageName();
            themeType = "";
        } else {
            themeResources = null;
            // getResourcesForApplication throws when the package is not installed. The exception
            // is swallowed, themeResources stays null and the activity ends.
            try {
                themeResources = getPackageManager().getResourcesForApplication(themePackage);
            } catch (Exception e) {
            }
            if (themeResources == null) {
                finish();
                return;
            }
            themeName = intent.getStringExtra("com.anddoes.launcher.THEME_NAME");
            themeType = intent.getStringExtra("com.anddoes.launcher.THEME_TYPE");
            // Each known type string picks its own ThemeBase implementation. Any other type falls
            // back to ThemeLoader, and the title then comes from the loader's label instead of the
            // extra.
            if ("icstheme".equals(themeType)) {
                themeLoader = new ThemeLoader(this, themePackage);
            } else if ("adwtheme".equals(themeType)) {
                themeLoader = new FontThemeLoader(this, themePackage);
            } else if ("lptheme".equals(themeType)) {
                themeLoader = new IconPackTheme(this, themePackage);
            } else if ("gotheme".equals(themeType)) {
                themeLoader = new ThemeInfo(this, themePackage);
            } else {
                themeLoader = new ThemeLoader(this, themePackage);
                themeName = themeLoader.getLabel();
            }
            if (!TextUtils.isEmpty(themeName)) {
                setTitle(themeName);
            }
        }
        
        // Columns are one icon wide, and AUTO_FIT fits as many as the width allows, with uniform
        // stretched spacing. Rows are a third of an icon apart; for example, 48 px icons get 16
        // px.
        int iconSize = getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
        GridView gv = (GridView)findViewById(R.id.icon_grid);
        gv.setNumColumns(GridView.AUTO_FIT);
        gv.setColumnWidth(iconSize);
        gv.setStretchMode(GridView.STRETCH_SPACING_UNIFORM);
        gv.setVerticalSpacing(iconSize/3);
        gv.setOnItemClickListener(this);
        gv.setAdapter(new ThemeIconsAdapter(this, this, iconSize));
    }
    
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent result = new Intent();
        Bitmap icon = null;
        // Any failure in getItem or in the Bitmap cast is treated as no icon.
        try {
            icon = (Bitmap)parent.getAdapter().getItem(position);
        } catch (Exception e) {}
        if (icon != null) {
            result.putExtra("icon", icon);
            setResult(RESULT_OK, result);
        } else {
            // A cell with no bitmap still closes the activity, but as cancelled.
            setResult(RESULT_CANCELED, result);
        }
        finish();
    }
}
