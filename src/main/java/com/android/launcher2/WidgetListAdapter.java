/*
 * Supplies list views for widget entries and spacer entries. Each widget view is forced to the
 * cell size, and its preview is requested from a WidgetPreviewLoader owned by this adapter. That
 * loader applies a cached bitmap at once; otherwise it queues the work for its background thread.
 * A widget that reports no preview size falls back to the cell size minus the padding resources.
 */
package com.android.launcher2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.aldaria.hololauncher.hd.R;

import java.util.ArrayList;

final class WidgetListAdapter extends BaseAdapter {
    final AppsCustomizePagedView page;
    ArrayList items;
    int cellWidth;
    int cellHeight;
    int previewWidth;
    int previewHeight;
    WidgetPreviewLoader imageLoader;

    public WidgetListAdapter(AppsCustomizePagedView view, ArrayList items, int cellWidth, int cellHeight) {
        page = view;
        this.items = items;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        // The width loses both the left and the right padding, so a cell 200 wide with 8 on each
        // side gives 184. The height loses only the top padding.
        previewWidth = this.cellWidth - page.getResources().getDimensionPixelSize(R.dimen.app_widget_preview_padding_left) -
              page.getResources().getDimensionPixelSize(R.dimen.app_widget_preview_padding_right);
        previewHeight = this.cellHeight - page.getResources().getDimensionPixelSize(R.dimen.app_widget_preview_padding_top);
        // Each adapter builds its own loader, so the bitmap cache and the worker thread belong to
        // this adapter.
        imageLoader = new WidgetPreviewLoader(view, (byte) 0);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return (position < 0 || position >= getCount()) ? null : items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Out-of-range positions give no view at all.
        if (position < 0 || position >= getCount()) {
            return null;
        }

        Object widgetInfo = getItem(position);
        View v;

        // Spacer entry
        if (widgetInfo instanceof SpacerEntry) {
            SpacerEntry pa = (SpacerEntry) widgetInfo;
            v = new View(page.getContext());
            v.setLayoutParams(new AbsListView.LayoutParams(cellWidth, pa.height));
        } else {
            PagedViewWidget widget = page.createWidgetView(convertView, widgetInfo, parent);
            widget.getLayoutParams().width = cellWidth;
            widget.getLayoutParams().height = cellHeight;
            int[] previewSize = widget.getPreviewSize();

            // Each dimension falls back on its own: a widget reporting 0 by 120 gets previewWidth
            // by 120.
            if (previewSize[0] <= 0) {
                previewSize[0] = previewWidth;
            }
            if (previewSize[1] <= 0) {
                previewSize[1] = previewHeight;
            }

            PageLoadData request = new PageLoadData(0, items,
                    previewSize[0], previewSize[1], null, null, null);

            // previewWidth is passed as the maximum width the widget uses when it applies the
            // preview, both on a cache hit and when the background result arrives later.
            imageLoader.loadPreview(widget, widgetInfo, request, previewWidth);
            v = widget;
        }

        return v;
    }
}
