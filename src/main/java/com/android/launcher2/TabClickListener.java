/*
 * For any clicked view, asks the tab host's launcher to show the workspace, passing true.
 */
package com.android.launcher2;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
    final AppsCustomizeTabHost tabHost;

    TabClickListener(AppsCustomizeTabHost tabHost) {
        this.tabHost = tabHost;
    }

    @Override
    public final void onClick(View v) {
        tabHost.launcher.showWorkspace(true);
    }
}
