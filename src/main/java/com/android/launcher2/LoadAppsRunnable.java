package com.android.launcher2;

import java.util.ArrayList;

/**
 * Sets the preview size for a page, then loads its previews now, defers them or schedules them.
 */
final class LoadAppsRunnable implements Runnable {
    final AppsCustomizePagedView page;
    private final int cellX;
    private final int cellY;
    private final WidgetPageLayout layout;
    private final boolean isFirstPage;
    private final int pageIndex;
    private final ArrayList items;

    LoadAppsRunnable(AppsCustomizePagedView view, int cellCountX, int cellCountY, WidgetPageLayout layout2,
            boolean immediateAndOnly2, int pageIndex2, ArrayList symbols2) {
        page = view;
        cellX = cellCountX;
        cellY = cellCountY;
        layout = layout2;
        isFirstPage = immediateAndOnly2;
        pageIndex = pageIndex2;
        items = symbols2;
    }

    @Override
    public final void run() {
        int adjustedCellCountX = cellX;
        int adjustedCellCountY = cellY;

        // Take the sizes from the first widget on the page, if there is one
        if (layout.getChildCount() > 0) {
            // The first child's preview size overrides the given cell counts; an empty layout
            // keeps them.
            int[] cellXY = ((PagedViewWidget) layout.getChildAt(0)).getPreviewSize();
            adjustedCellCountX = cellXY[0];
            adjustedCellCountY = cellXY[1];
        }

        page.previewGenerator.setPreviewSize(adjustedCellCountX, adjustedCellCountY,
                page.previewOptions);

        // Load the previews right away
        if (isFirstPage) {
            PageLoadData request = new PageLoadData(pageIndex, items,
                    adjustedCellCountX, adjustedCellCountY, null, null, page.previewGenerator);
            // Loads on the calling thread with no task, then applies the result at once.
            page.loadPreviewsInBackground(null, request);
            page.onPreviewsLoaded(request);
        } else {
            // While loading is deferred, this runnable is queued to run again later.
            if (page.loadingDeferred) {
                // Run again once loading may continue
                page.deferredLoads.add(this);
            } else {
                page.schedulePreviewLoad(pageIndex, items, adjustedCellCountX,
                        adjustedCellCountY);
            }
        }

        // The layout listener is cleared after whichever branch ran.
        layout.setOnLayoutListener(null);
    }
}
