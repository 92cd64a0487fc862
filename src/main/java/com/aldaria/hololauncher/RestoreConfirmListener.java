/*
 * Yes-button handler of the restore confirmation; it starts BackupRestoreTask with settings,
 * restore and the backup name picked from the list, reaching the activity through
 * RestoreItemClickListener and RestoreClickListener.
 */
package com.aldaria.hololauncher;

import android.content.DialogInterface;

final class RestoreConfirmListener implements DialogInterface.OnClickListener {
    private final String backupName;
    final RestoreItemClickListener restoreItemListener;

    RestoreConfirmListener(RestoreItemClickListener restoreItemClickListener, String backupName) {
        this.restoreItemListener = restoreItemClickListener;
        this.backupName = backupName;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        new BackupRestoreTask(this.restoreItemListener.restoreClickListener.settingsActivity).execute(new String[]{"settings", "restore", this.backupName});
    }
}
