/*
 * Delete-button handler for a tab row that asks the edit activity to show the remove dialog for
 * the row's fixed position.
 */
package com.aldaria.hololauncher.view;

import android.view.View;

final class DeleteClickListener
implements View.OnClickListener
{
  final TabListAdapter adapter;
  private final int position;

  DeleteClickListener(TabListAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public final void onClick(View view)
  {
    EditTabsActivity.showRemoveTabDialog(this.adapter.activity, this.position);
  }
}
