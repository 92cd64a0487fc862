/*
 * No-button handler of the reset confirmation dialog from ResetSettingsClickListener; it cancels
 * the dialog and leaves settings untouched.
 */
package com.aldaria.hololauncher;

import android.content.DialogInterface;

final class ResetCancelListener implements DialogInterface.OnClickListener {
    final ResetSettingsClickListener resetClickListener;

    ResetCancelListener(ResetSettingsClickListener resetSettingsClickListener) {
        this.resetClickListener = resetSettingsClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
