/*
 * Shows the edit activity's tabs as rows with a title and a delete button. The tab list is loaded
 * once from the store and edited in place, both by this adapter and by the delete listener. While
 * a drag is in progress, the row at hiddenPosition is drawn invisible, so the moving tab's slot
 * looks empty. The saved order is stored as tab keys joined by semicolons under all_tabs.
 */
package com.aldaria.hololauncher.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldaria.hololauncher.AppGroup;
import com.aldaria.hololauncher.hd.R;

import java.util.List;

/**
 * Tab list for editing. A drag event moves a row live during a drag, and a drop event
 * ends the drag and saves the order.
 */
final class TabListAdapter extends BaseAdapter
implements DragListener, DropListener
{
  final EditTabsActivity activity;
  /**
   * Row index drawn invisible during a drag, or -1 when no row is hidden.
   */
  private int hiddenPosition;
  /**
   * Kept public so TabDeleteListener can remove entries; elements are cast to AppGroup throughout.
   */
  public List tabs;

  public TabListAdapter(EditTabsActivity activity)
  {
    this.activity = activity;
    this.hiddenPosition = -1;
    this.tabs = activity.tabStore.getTabs();
  }

  public final void addTab(String key)
  {
    this.tabs.add(activity.tabStore.getTab(key));
    notifyDataSetChanged();
  }

  @Override
  public final int getCount()
  {
    return this.tabs.size();
  }

  @Override
  public final Object getItem(int position)
  {
    return (position >= 0) && (position < getCount()) ? this.tabs.get(position) : null;
  }

  @Override
  public final long getItemId(int position)
  {
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    if ((position < 0) || (position >= getCount()))
      return null;
    AppGroup apg = (AppGroup)this.tabs.get(position);
    TabViewHolder holder;
    if (convertView == null)
    {
      holder = new TabViewHolder(this, (byte) 0);
      convertView = activity.inflater.inflate(R.layout.edit_tabs_item, parent, false);
      holder.titleView = ((TextView)convertView.findViewById(R.id.title));
      holder.deleteButton = ((ImageView)convertView.findViewById(R.id.delete_button));
      holder.sortButton = ((ImageView)convertView.findViewById(R.id.sort_button));
      convertView.setTag(holder);
    }
    else
    {
      holder = (TabViewHolder)convertView.getTag();
    }
    holder.titleView.setText(apg.label);
    if (position == this.hiddenPosition)
      convertView.setVisibility(View.INVISIBLE);
    else
      convertView.setVisibility(View.VISIBLE);
    // The delete button is hidden when only one tab remains, so the last tab cannot be removed
    // from this screen.
    if (getCount() <= 1)
      holder.deleteButton.setVisibility(View.GONE);
    else
    {
      holder.deleteButton.setVisibility(View.VISIBLE);
      holder.deleteButton.setImageResource(R.drawable.ic_menu_delete);
      holder.deleteButton.setOnClickListener(new DeleteClickListener(this, position));
    }
    // The sort handle is kept hidden in every row.
    holder.sortButton.setVisibility(View.GONE);
    return convertView;
  }

  @Override
  public final void onDrag(int fromIndex, int toIndex)
  {
    // hiddenPosition follows the target index even when the indices fail the check below.
    this.hiddenPosition = toIndex;
    // toIndex may equal the size. With tabs A,B,C, moving 0 to 2 removes A to leave B,C and then
    // inserts it at 2, giving B,C,A.
    if ((fromIndex >= 0) && (fromIndex < this.tabs.size()) && (toIndex >= 0) && (toIndex <= this.tabs.size()))
    {
      AppGroup apg = (AppGroup)this.tabs.get(fromIndex);
      this.tabs.remove(fromIndex);
      this.tabs.add(toIndex, apg);
      notifyDataSetChanged();
    }
  }

  @Override
  public final void onDrop(int fromIndex, int toIndex)
  {
    this.hiddenPosition = -1;
    notifyDataSetChanged();
    // Equal indices mean the tab did not move, so nothing is saved.
    if (fromIndex != toIndex)
    {
      StringBuilder builder = new StringBuilder();
      for (Object item : this.tabs)
      {
        AppGroup appGroup = (AppGroup)item;
        builder.append(appGroup.key).append(";");
      }
      String str = builder.toString();
      // The trailing separator is dropped, so keys x and y are saved as "x;y"; an empty list saves
      // an empty string.
      if (str.length() > 0)
        str = str.substring(0, str.length() - 1);
      activity.tabStore.putString("all_tabs", str);
      activity.markSettingsChanged();
    }
  }

  /**
   * Only the first tab with an exactly matching key is renamed. The list is redrawn even when no
   * key matches.
   */
  public final void setTabTitle(String key, String label)
  {
    for (Object item : this.tabs)
    {
      AppGroup apg = (AppGroup)item;
      if (apg.key.equals(key))
      {
        apg.label = label;
        break;
      }
    }
    notifyDataSetChanged();
  }
}
