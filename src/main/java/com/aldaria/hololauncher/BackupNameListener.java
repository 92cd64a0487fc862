/*
 * Handles the confirm button of the backup name prompt: reads the entered name and, when it is not
 * empty, starts a background database backup under that name.
 */
package com.aldaria.hololauncher;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

final class BackupNameListener implements DialogInterface.OnClickListener {
	final BackupShortcutsClickListener owner;
	private final EditText nameInput;

	BackupNameListener(BackupShortcutsClickListener owner, EditText text) {
		this.owner = owner;
		nameInput = text;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String name = nameInput.getText().toString();
		// Empty input starts no task.
		if (!TextUtils.isEmpty(name))
			new BackupRestoreTask(owner.settingsActivity, (byte) 0).execute(new String[] {
				"data", "backup", name
			});
	}
}
