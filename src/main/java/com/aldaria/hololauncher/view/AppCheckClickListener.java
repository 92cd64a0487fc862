/*
 * Handles a click on an app row's checkbox by passing the clicked view and the row position fixed
 * at bind time to the activity's toggleChecked.
 */
package com.aldaria.hololauncher.view;

import android.view.View;

final class AppCheckClickListener
implements View.OnClickListener
{
  final AppListAdapter adapter;
  private final int position;

  AppCheckClickListener(AppListAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public final void onClick(View view)
  {
    this.adapter.activity.toggleChecked(view, this.position);
  }
}
