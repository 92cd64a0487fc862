/*
 * Negative-button handler for the backup-name dialog from BackupClickListener; it only cancels the
 * dialog, so no backup task is started.
 */
package com.aldaria.hololauncher;

import android.content.DialogInterface;

final class BackupCancelListener implements DialogInterface.OnClickListener {
    final BackupClickListener backupClickListener;

    BackupCancelListener(BackupClickListener backupClickListener) {
        this.backupClickListener = backupClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
