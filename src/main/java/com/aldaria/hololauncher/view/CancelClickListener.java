/*
 * Dialog button handler that only cancels its own dialog; onClick never uses the stored activity.
 */
package com.aldaria.hololauncher.view;

import android.content.DialogInterface;

final class CancelClickListener
implements DialogInterface.OnClickListener
{
  final EditTabsActivity activity;

  CancelClickListener(EditTabsActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.cancel();
  }
}
