/*
 * Binds the hiding activity's app list to rows showing an icon, a title and a checkbox whose state
 * comes from the activity's checkedStates map, keyed by each app's key. Rows are recycled through
 * an AppViewHolder stored as the view's tag. Each bind attaches new launch and check listeners
 * that carry that row's position. Positions outside the list give a null item and id -1.
 */
package com.aldaria.hololauncher.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.launcher2.AppInfo;
import com.aldaria.hololauncher.hd.R;

final class AppListAdapter extends BaseAdapter
{
  final HideAppsActivity activity;

  public AppListAdapter(HideAppsActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final int getCount()
  {
    return activity.apps.size();
  }

  @Override
  public final Object getItem(int position)
  {
    return getAppInfo(position);
  }

  @Override
  public final long getItemId(int position)
  {
    int size = activity.apps.size();
    return (position >= 0) && (position < size) ? position : -1L;
  }

  @Override
  public final View getView(final int position, View convertView, ViewGroup parent)
  {
    // Positions past the end of the list get no view, so no stale data is bound.
    if (position >= activity.apps.size())
    {
      convertView = null;
      return convertView;
    }
    AppViewHolder holder;
    if (convertView == null)
    {
      // Only new rows get a holder, and it is stored as the tag so later binds can find it.
      convertView = activity.inflater.inflate(R.layout.app_list_item, parent, false);
      holder = new AppViewHolder(this, convertView);
      convertView.setTag(holder);
    }
    else
    {
      holder = (AppViewHolder)convertView.getTag();
    }
    AppInfo appInfo = getAppInfo(position);
    if (appInfo != null)
    {
      holder.getIconView().setImageBitmap(activity.appModel.getIcon(appInfo.intent));
      // Listeners are recreated on every bind because a recycled row may now show another
      // position.
      holder.getIconView().setOnClickListener(new AppLaunchClickListener(this, position));
      if (holder.nameView == null)
        holder.nameView = ((TextView)holder.itemView.findViewById(R.id.app_name));
      holder.nameView.setText(appInfo.title);
      // The map value is unboxed, so each listed app needs an entry in checkedStates.
      holder.getCheckBox().setChecked((Boolean)activity.checkedStates.get(appInfo.getKey()));
      holder.getCheckBox().setOnClickListener(new AppCheckClickListener(this, position));
    }
    return convertView;
  }

  public final AppInfo getAppInfo(int position)
  {
    int size = activity.apps.size();
    return (position >= 0) && (position < size) ? (AppInfo)activity.apps.get(position) : null;
  }
}
