/*
 * Grid adapter that lists the drawable resource ids of one icon theme. The constructor gathers ids
 * according to the activity's themeType: by name from the app_icons array when the type is empty,
 * otherwise through the activity's themeLoader. An unknown type leaves the list empty. getView and
 * getItem load each id from themeResources, first at the activity's iconDensity and, if that
 * throws, by a plain resource load.
 */
package com.aldaria.hololauncher.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.launcher2.IconUtils;
import com.aldaria.hololauncher.hd.R;

import java.util.ArrayList;

final class ThemeIconsAdapter
extends BaseAdapter {
    private Context context;
    final ThemeIconsActivity activity;
    /**
     * Side length in pixels of each square cell.
     */
    private int iconSize;
    /**
     * Integer resource ids in display order; positions index into this list.
     */
    private ArrayList resourceIds;

    public ThemeIconsAdapter(ThemeIconsActivity themeiconsactivity, Context context, int iconSize) {
        super();
        activity = themeiconsactivity;
        this.context = context;
        this.iconSize = iconSize;
        resourceIds = new ArrayList();
        // TextUtils.isEmpty treats both null and an empty string as no type.
        if (TextUtils.isEmpty(themeiconsactivity.themeType)) {
            loadIconIds(themeiconsactivity.themeResources, themeiconsactivity.themePackage);
        } else {
            if ("icstheme".equals(themeiconsactivity.themeType)) {
                // icstheme combines the named icon-pack ids with the loader's general drawable
                // collection. adwtheme and lptheme take only named ids, with the two names passed
                // in opposite order.
                themeiconsactivity.themeLoader.addDrawableIds(resourceIds, "icon_pack", "theme_iconpack");
                themeiconsactivity.themeLoader.collectDrawableIds(resourceIds);
                return;
            }
            if ("adwtheme".equals(themeiconsactivity.themeType)) {
                themeiconsactivity.themeLoader.addDrawableIds(resourceIds, "icon_pack", "theme_iconpack");
                return;
            }
            if ("lptheme".equals(themeiconsactivity.themeType)) {
                themeiconsactivity.themeLoader.addDrawableIds(resourceIds, "theme_iconpack", "icon_pack");
                return;
            }
            if ("gotheme".equals(themeiconsactivity.themeType)) {
                themeiconsactivity.themeLoader.collectDrawableIds(resourceIds);
                return;
            }
        }
    }

    private void loadIconIds(Resources resources, String packageName) {
        // Each name in the app_icons array is looked up as a drawable in packageName. Unmatched
        // names give 0 and are skipped, so the count can be lower than the array length.
        String[] iconNames = resources.getStringArray(R.array.app_icons);
        int count = iconNames.length;
        int index = 0;
        while (index < count) {
            int id = resources.getIdentifier(iconNames[index], "drawable", packageName);
            if (id != 0) {
                resourceIds.add(id);
            }
            ++index;
        }
    }

    public final int getCount() {
        return resourceIds.size();
    }

    /**
     * Returns a Bitmap rather than a Drawable. If the density-specific load or
     * IconUtils.createIconBitmap throws, the raw resource is decoded as ARGB_8888 instead.
     */
    public final Object getItem(int position) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap;
        try {
            bitmap = IconUtils.createIconBitmap(activity.themeResources.getDrawableForDensity(((Integer)resourceIds.get(position)).intValue(), activity.iconDensity), activity);
        }
        catch (Exception exception) {
            bitmap = BitmapFactory.decodeResource(activity.themeResources, ((Integer)resourceIds.get(position)).intValue(), options);
        }
        return bitmap;
    }

    public final long getItemId(int position) {
        return (long)position;
    }

    public final View getView(int position, View view, ViewGroup viewgroup) {
        ImageView imageview;
        if (view == null) {
            imageview = new ImageView(context);
            // New cells are fixed squares of iconSize; a recycled cell is assumed to be an
            // ImageView made here.
            imageview.setLayoutParams(new AbsListView.LayoutParams(iconSize, iconSize));
        } else {
            imageview = (ImageView)view;
        }
        try {
            imageview.setImageDrawable(activity.themeResources.getDrawableForDensity(((Integer)resourceIds.get(position)).intValue(), activity.iconDensity));
            return imageview;
        }
        catch (Exception exception) {
            imageview.setImageDrawable(activity.themeResources.getDrawable(((Integer)resourceIds.get(position)).intValue()));
        }
        return imageview;
    }
}
