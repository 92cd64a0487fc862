/*
 * Describes the launcher's built-in search widget. createSearchItem builds a pending item with
 * fixed spans and this package's search layout, label, icon and preview resources. getProviderInfo
 * builds a matching AppWidgetProviderInfo on its first call and returns that same instance from
 * then on.
 */
package com.aldaria.hololauncher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;

import com.android.launcher2.LauncherApplication;
import com.android.launcher2.PendingWidgetInfo;
import com.aldaria.hololauncher.hd.R;

public final class SearchWidgetInfo extends PendingWidgetInfo {
    /**
     * Shared by all callers and never rebuilt, so its label and sizes reflect the context and
     * screen density of the first getProviderInfo call.
     */
    private static AppWidgetProviderInfo cachedProviderInfo;
    public int iconResId;
    public int labelResId;
    public int layoutResId;
    public int previewResId;

    /**
     * Each call returns a new object; itemType is 1001 and the span is 4 across by 1 down.
     */
    public static SearchWidgetInfo createSearchItem() {
        SearchWidgetInfo searchWidgetInfo = new SearchWidgetInfo();
        searchWidgetInfo.itemType = 1001;
        searchWidgetInfo.spanX = 4;
        searchWidgetInfo.spanY = 1;
        searchWidgetInfo.layoutResId = R.layout.search_widget;
        searchWidgetInfo.labelResId = R.string.search;
        searchWidgetInfo.iconResId = R.drawable.ic_home_search_normal_holo;
        searchWidgetInfo.previewResId = R.drawable.search_widget_preview;
        return searchWidgetInfo;
    }

    /**
     * The synchronized modifier and the inner block both lock SearchWidgetInfo.class, so
     * concurrent first calls build only one instance.
     */
    public static synchronized AppWidgetProviderInfo getProviderInfo(Context context) {
        AppWidgetProviderInfo appWidgetProviderInfo;
        synchronized (SearchWidgetInfo.class) {
            if (cachedProviderInfo == null) {
                cachedProviderInfo = new AppWidgetProviderInfo();
                // The provider class name is the bare string SearchWidget, paired with this app's
                // package name.
                cachedProviderInfo.provider = new ComponentName(context.getPackageName(), "SearchWidget");
                cachedProviderInfo.label = context.getString(R.string.search);
                cachedProviderInfo.icon = R.drawable.ic_home_search_normal_holo;
                cachedProviderInfo.initialLayout = R.layout.search_widget;
                cachedProviderInfo.previewImage = R.drawable.search_widget_preview;
                float density = LauncherApplication.getScreenDensity();
                // Sizes are 40 by 280 scaled by getScreenDensity() and truncated toward zero. A
                // factor of 1.5 gives minHeight 60 and minWidth 420.
                cachedProviderInfo.minHeight = (int) (density * 40.0f);
                cachedProviderInfo.minWidth = (int) (density * 280.0f);
            }
            appWidgetProviderInfo = cachedProviderInfo;
        }
        return appWidgetProviderInfo;
    }
}
