/*
 * Gives every tab the same apps-customize page as its content, whatever the tab tag.
 */
package com.android.launcher2;

import android.view.View;
import android.widget.TabHost;

final class AppsTabContentFactory implements TabHost.TabContentFactory {
    final AppsCustomizeTabHost tabHost;
    private final AppsCustomizePagedView page;

    AppsTabContentFactory(AppsCustomizeTabHost tabHost, AppsCustomizePagedView view) {
        this.tabHost = tabHost;
        page = view;
    }

    @Override
    public final View createTabContent(String tag) {
        return page;
    }
}
