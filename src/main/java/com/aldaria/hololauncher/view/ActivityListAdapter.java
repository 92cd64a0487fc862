/*
 * Backs ActivityListActivity's expandable list, with one group per PackageInfo in the supplied
 * list, in list order. getChildrenCount, getChild and getChildView each ask the PackageManager for
 * the package again with GET_ACTIVITIES. Because of this, the children always match the package's
 * current state. Group rows are TextViews built in code and reused by casting. Child rows are
 * inflated once and then rebound through an ActivityViewHolder kept in the view's tag. Both group
 * and child ids are positions.
 */
package com.aldaria.hololauncher.view;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.launcher2.IconUtils;
import com.aldaria.hololauncher.hd.R;

import java.util.List;

/**
 * Expandable list where groups are packages and children are each package's activities. The
 * activities are re-queried on every call.
 */
public final class ActivityListAdapter
extends BaseExpandableListAdapter {
    /**
     * Owning screen; supplies the packageManager and inflater that every row uses.
     */
    final ActivityListActivity activity;
    /**
     * These params are used for the group rows.
     */
    private final AbsListView.LayoutParams groupLayoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    /**
     * Pixel size of the platform app icon dimension, used to space group rows: 48 px gives 48 px
     * left padding, 6 px top and bottom, and an 8 px gap beside the icon.
     */
    private final int iconSize;
    /**
     * Raw list whose elements must be PackageInfo; an index into it is a group position.
     */
    private final List packages;

    public ActivityListAdapter(ActivityListActivity activityListActivity, List list) {
        activity = activityListActivity;
        packages = list;
        this.iconSize = this.activity.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
    }

    /**
     * Looks the package up again and indexes its activity array. Returns null when the package is
     * no longer installed or declares no activities. childPosition must be below the count
     * getChildrenCount gave for that package.
     */
    private ActivityInfo getActivityInfo(int groupPosition, int childPosition) {
        try {
            ActivityInfo[] activities = activity.packageManager.getPackageInfo(((PackageInfo)packages.get(groupPosition)).packageName, PackageManager.GET_ACTIVITIES).activities;
            if (activities != null) {
                return activities[childPosition];
            } else {
                return null;
            }
        }
        catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private PackageInfo getPackageInfo(int groupPosition) {
        return (PackageInfo)this.packages.get(groupPosition);
    }

    public final Object getChild(int groupPosition, int childPosition) {
        return this.getActivityInfo(groupPosition, childPosition);
    }

    public final long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Zero for a package that has disappeared or has no activities, so such a group expands to
     * nothing.
     */
    public final int getChildrenCount(int groupPosition) {
        try {
            ActivityInfo[] activities = activity.packageManager.getPackageInfo(((PackageInfo)this.packages.get(groupPosition)).packageName, PackageManager.GET_ACTIVITIES).activities;
            if (activities == null) return 0;
            return activities.length;
        }
        catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        ActivityInfo activityInfo = this.getActivityInfo(groupPosition, childPosition);
        // If the child can't be resolved, the recycled view is handed back without rebinding.
        if (activityInfo == null) {
            return view;
        }
        ActivityViewHolder viewHolder = null;
        if (view == null) {
            // The byte argument only selects the package-level constructor.
            ActivityViewHolder newHolder = new ActivityViewHolder(this, (byte) 0);
            view = activity.inflater.inflate(R.layout.activity_list_item, viewGroup, false);
            newHolder.icon = (ImageView)view.findViewById(android.R.id.icon);
            newHolder.title = (TextView)view.findViewById(android.R.id.title);
            newHolder.summary = (TextView)view.findViewById(android.R.id.summary);
            view.setTag(newHolder);
            viewHolder = newHolder;
        } else {
            viewHolder = (ActivityViewHolder)view.getTag();
        }
        // Icon and label are loaded from the PackageManager on each bind; the summary shows the
        // activity's class name.
        viewHolder.icon.setImageDrawable(activityInfo.loadIcon(this.activity.packageManager));
        viewHolder.title.setText(activityInfo.loadLabel(this.activity.packageManager));
        viewHolder.summary.setText(activityInfo.name);
        return view;
    }

    public final Object getGroup(int groupPosition) {
        return this.getPackageInfo(groupPosition);
    }

    public final int getGroupCount() {
        return this.packages.size();
    }

    public final long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public final View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        TextView textView = null;
        if (view == null) {
            textView = new TextView(this.activity);
            textView.setLayoutParams(this.groupLayoutParams);
            textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            textView.setPadding(this.iconSize, this.iconSize / 8, 0, this.iconSize / 8);
            textView.setTextAppearance(this.activity, android.R.style.TextAppearance_Medium);
            // Bold is set after the text appearance because setTextAppearance also sets the
            // typeface from the style.
            textView.setTypeface(null, Typeface.BOLD);
        } else {
            // A recycled group view is assumed to be one of the TextViews created above.
            textView = (TextView)view;
        }
        PackageInfo packageInfo = this.getPackageInfo(groupPosition);
        // The application icon goes through IconUtils.createIconDrawable and then becomes the left
        // compound drawable beside the label.
        Drawable drawable = IconUtils.createIconDrawable(packageInfo.applicationInfo.loadIcon(this.activity.packageManager), this.activity);
        textView.setText(packageInfo.applicationInfo.loadLabel(this.activity.packageManager));
        textView.setCompoundDrawablePadding(this.iconSize / 6);
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        return textView;
    }

    public final boolean hasStableIds() {
        return true;
    }

    /**
     * Returning true lets taps on activity rows reach the list's child click listener.
     */
    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
