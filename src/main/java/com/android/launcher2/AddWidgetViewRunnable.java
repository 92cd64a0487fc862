/*
 * Creates the host view for the page's pending widget id and parks it, invisible, in the drag
 * layer at the size the widget's span would take on the workspace. The work happens only when the
 * page's widgetCreateState is 1, and it moves that state to 2, so a second run of the same
 * runnable does nothing.
 */
package com.android.launcher2;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.view.View;

final class AddWidgetViewRunnable implements Runnable {
    final AppsCustomizePagedView page;
    private final AppWidgetProviderInfo providerInfo;
    private final PendingWidgetInfo widgetItem;

    AddWidgetViewRunnable(AppsCustomizePagedView page, AppWidgetProviderInfo providerInfo, PendingWidgetInfo item) {
        this.page = page;
        this.providerInfo = providerInfo;
        widgetItem = item;
    }

    @Override
    public final void run() {
        if (page.widgetCreateState == 1) {
            AppWidgetHostView view = page.launcher.getAppWidgetHost().createView(page.getContext(), page.pendingWidgetId, providerInfo);
            widgetItem.hostView = view;
            page.widgetCreateState = 2;
            view.setVisibility(View.INVISIBLE);
            Workspace workspace = page.launcher.getWorkspace();
            // The estimate's first two entries become the view's width and height, so a 2 by 1
            // widget is laid out at the size two cells by one would take on the workspace.
            int[] loc = workspace.estimateItemSize(widgetItem.spanX, widgetItem.spanY, false);
            DragLayer.LayoutParams p = new DragLayer.LayoutParams(loc[0], loc[1]);
            p.y = 0;
            p.x = 0;
            p.customPosition = true;
            view.setLayoutParams(p);
            page.launcher.getDragLayer().addView(view);
        }
    }
}
