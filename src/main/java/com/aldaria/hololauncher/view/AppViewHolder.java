/*
 * Caches the child views of one app row. Each view is looked up in the row the first time it is
 * requested and reused after that.
 */
package com.aldaria.hololauncher.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldaria.hololauncher.hd.R;

final class AppViewHolder
{
  final AppListAdapter adapter;
  ImageView iconView;
  TextView nameView;
  CheckBox checkBox;
  /**
   * This is the root view that every lookup searches. The icon and checkbox are filled lazily
   * here, and nameView is filled by the adapter.
   */
  View itemView;

  AppViewHolder(AppListAdapter adapter, View itemView)
  {
    this.adapter = adapter;
    this.iconView = null;
    this.nameView = null;
    this.checkBox = null;
    this.itemView = itemView;
  }

  final CheckBox getCheckBox()
  {
    if (this.checkBox == null)
      this.checkBox = ((CheckBox)this.itemView.findViewById(R.id.app_checked));
    return this.checkBox;
  }

  final ImageView getIconView()
  {
    if (this.iconView == null)
      this.iconView = ((ImageView)this.itemView.findViewById(R.id.app_icon));
    return this.iconView;
  }
}
