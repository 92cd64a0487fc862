/*
 * Yes-button handler of the reset confirmation dialog; it starts BackupRestoreTask with settings,
 * reset and an empty string in the name slot.
 */
package com.aldaria.hololauncher;

import android.content.DialogInterface;

final class ResetConfirmListener implements DialogInterface.OnClickListener {
    final ResetSettingsClickListener resetClickListener;

    ResetConfirmListener(ResetSettingsClickListener resetSettingsClickListener) {
        this.resetClickListener = resetSettingsClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        new BackupRestoreTask(this.resetClickListener.settingsActivity).execute(new String[]{"settings", "reset", ""});
    }
}
