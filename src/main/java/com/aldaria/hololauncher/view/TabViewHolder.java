/*
 * Holds the title, delete and sort views of one tab row; TabListAdapter fills them on inflation
 * and reuses them through the row tag.
 */
package com.aldaria.hololauncher.view;

import android.widget.ImageView;
import android.widget.TextView;

final class TabViewHolder
{
  TextView titleView;
  ImageView deleteButton;
  ImageView sortButton;
  final TabListAdapter adapter;

  private TabViewHolder(TabListAdapter adapter)
  {
    this.adapter = adapter;
  }

  TabViewHolder(TabListAdapter adapter, byte unused)
  {
    this(adapter);
  }
}
