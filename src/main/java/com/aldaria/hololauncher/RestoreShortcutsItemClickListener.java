/*
 * Handles a tap on a backup in the restore list with a yes/no confirmation dialog; yes restores
 * that backup, and no cancels.
 */
package com.aldaria.hololauncher;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.aldaria.hololauncher.hd.R;

import java.util.List;

final class RestoreShortcutsItemClickListener implements DialogInterface.OnClickListener {
	final RestoreShortcutsClickListener parent;
	private final List backups;

	RestoreShortcutsItemClickListener(RestoreShortcutsClickListener parent, List backups) {
		this.parent = parent;
		this.backups = backups;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// which indexes the same list the adapter was filled from, so it names the tapped backup.
		final String backupName = (String) backups.get(which);
		new AlertDialog.Builder(parent.activity).setTitle(R.string.restore_shortcuts).setMessage(R.string.restore_confirm).
			setPositiveButton(R.string.btn_yes, new RestoreShortcutsConfirmListener(this, backupName)).
			setNegativeButton(R.string.btn_no, new RestoreShortcutsCancelListener(this)).show();
	}
}
