/*
 * Cancels the upgrade dialog from LauncherUtils.showUpgradeDialog when its negative button is
 * pressed.
 */
package com.aldaria.hololauncher;

import android.content.DialogInterface;

final class UpgradeCancelListener implements DialogInterface.OnClickListener {
   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.cancel();
   }
}
