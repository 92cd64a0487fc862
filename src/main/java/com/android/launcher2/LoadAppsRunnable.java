package com.android.launcher2;

import java.util.ArrayList;

/**
 * Sets the preview size for a page, then loads its previews now, defers them or schedules them.
 */
final class LoadAppsRunnable implements Runnable {
    final AppsCustomizePagedView page;
    private final int cellWidth;
    private final int cellHeight;
    private final WidgetPageLayout layout;
    private final boolean immediate;
    private final int pageIndex;
    private final ArrayList items;

    LoadAppsRunnable(AppsCustomizePagedView view, int cellWidth, int cellHeight, WidgetPageLayout layout,
            boolean immediate, int pageIndex, ArrayList items) {
        page = view;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.layout = layout;
        this.immediate = immediate;
        this.pageIndex = pageIndex;
        this.items = items;
    }

    @Override
    public final void run() {
        int previewWidth = cellWidth;
        int previewHeight = cellHeight;

        // Take the sizes from the first widget on the page, if there is one
        if (layout.getChildCount() > 0) {
            // The first child's preview size overrides the given cell sizes; an empty layout
            // keeps them.
            int[] previewSize = ((PagedViewWidget) layout.getChildAt(0)).getPreviewSize();
            previewWidth = previewSize[0];
            previewHeight = previewSize[1];
        }

        page.previewGenerator.setPreviewSize(previewWidth, previewHeight,
                page.previewOptions);

        // Load the previews right away
        if (immediate) {
            PageLoadData request = new PageLoadData(pageIndex, items,
                    previewWidth, previewHeight, null, null, page.previewGenerator);
            // Loads on the calling thread with no task, then applies the result at once.
            page.loadPreviewsInBackground(null, request);
            page.onPreviewsLoaded(request);
        } else {
            // While loading is deferred, this runnable is queued to run again later.
            if (page.loadingDeferred) {
                // Run again once loading may continue
                page.deferredLoads.add(this);
            } else {
                page.schedulePreviewLoad(pageIndex, items, previewWidth,
                        previewHeight);
            }
        }

        // The layout listener is cleared after whichever branch ran.
        layout.setOnLayoutListener(null);
    }
}
