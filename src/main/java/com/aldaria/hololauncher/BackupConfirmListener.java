/*
 * OK handler for the backup-name dialog: it reads the text in the dialog's EditText and starts
 * BackupRestoreTask with the arguments settings, backup and that name.
 */
package com.aldaria.hololauncher;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

final class BackupConfirmListener implements DialogInterface.OnClickListener {
    final BackupClickListener backupClickListener;
    private final EditText nameInput;

    BackupConfirmListener(BackupClickListener backupClickListener, EditText editText) {
        this.backupClickListener = backupClickListener;
        this.nameInput = editText;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        String name = this.nameInput.getText().toString();
        // An empty name starts nothing and the dialog just closes; a name of only spaces is not
        // empty and is passed on.
        if (!TextUtils.isEmpty(name)) {
            new BackupRestoreTask(this.backupClickListener.settingsActivity).execute(new String[]{"settings", "backup", name});
        }
    }
}
