/*
 * Supplies one view per entry of a mixed list of AppInfo and SpacerEntry objects, all one cell
 * wide. App icons are forced to the cell height and scaled by the drawer icon size preference,
 * which is read as a percentage.
 */
package com.android.launcher2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * List adapter for app icons; SpacerEntry items become blank spacers of their own height.
 */
final class AppsListAdapter extends BaseAdapter {
    final AppsCustomizePagedView page;
    ArrayList items;
    int cellWidth;
    int cellHeight;

    public AppsListAdapter(AppsCustomizePagedView view, ArrayList apps, int cellWidth, int cellHeight) {
        page = view;
        items = apps;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        // Out-of-range positions give null instead of throwing.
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

        Object obj = getItem(position);
        if (obj instanceof SpacerEntry) {
            SpacerEntry pa = (SpacerEntry) obj;
            View v = new View(page.getContext());
            v.setLayoutParams(new AbsListView.LayoutParams(cellWidth, pa.height));
            return v;
        } else {
            // The layout params are overwritten after creation, so each icon fills exactly one
            // cell whatever size createAppIcon gave it.
            PagedViewIcon v = page.createAppIcon(convertView, (AppInfo) obj, parent);
            v.getLayoutParams().width = cellWidth;
            v.getLayoutParams().height = cellHeight;
            // The preference is a percentage: 100 gives scale 1.0, and 125 gives 1.25.
            float scale = page.launcher.settings.prefs.getDrawerIconSize() / 100f;
            v.setScaleX(scale);
            v.setScaleY(scale);
            // When enlarged, the pivot at the top edge and half the icon width keeps the top
            // fixed, so the icon grows downward and evenly to both sides instead of about its
            // centre.
            if (scale > 1.0f) {
                v.setPivotY(0f);
                v.setPivotX(page.appIconWidth / 2);
            }
            return v;
        }
    }
}
