package com.aldaria.hololauncher;

import android.content.DialogInterface;

final class RestoreConfirmListener2 implements DialogInterface.OnClickListener {
	final RestoreItemClickListener2 parent;
	private final String backupName;

	RestoreConfirmListener2(RestoreItemClickListener2 parent, String backupName) {
		this.parent = parent;
		this.backupName = backupName;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Runs as a "data" restore; after a successful restore the task kills the process.
		new BackupRestoreTask(parent.parent.activity, (byte) 0).execute(new String[] {
			"data", "restore", backupName
		});
	}
}
