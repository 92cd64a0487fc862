/*
 * Yes-button listener of the restore confirmation: starts a BackupRestoreTask that restores the
 * database from the backup chosen earlier, using the activity reached through the item listener's
 * parent.
 */
package com.aldaria.hololauncher;

import android.content.DialogInterface;

final class RestoreShortcutsConfirmListener implements DialogInterface.OnClickListener {
	final RestoreShortcutsItemClickListener parent;
	private final String backupName;

	RestoreShortcutsConfirmListener(RestoreShortcutsItemClickListener parent, String backupName) {
		this.parent = parent;
		this.backupName = backupName;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		new BackupRestoreTask(parent.parent.activity, (byte) 0).execute(new String[] {
			"data", "restore", backupName
		});
	}
}
