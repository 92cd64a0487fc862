package com.aldaria.hololauncher.view;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.aldaria.hololauncher.ShortcutAction;

/**
 * Returns the picked shortcut's intent with RESULT_OK and closes the activity.
 */
final class ShortcutPickListener
implements AdapterView.OnItemClickListener
{
  final LauncherShortcutsActivity activity;
  private final ListAdapter listAdapter;

  ShortcutPickListener(LauncherShortcutsActivity activity, ListAdapter listAdapter)
  {
    this.activity = activity;
    this.listAdapter = listAdapter;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // Each item in the list must be a ShortcutAction, or this cast fails.
    ShortcutAction shortcutItem = (ShortcutAction)this.listAdapter.getItem(position);
    this.activity.setResult(Activity.RESULT_OK, shortcutItem.createShortcutIntent());
    this.activity.finish();
  }
}
