/*
 * Dialog button listener that only cancels the dialog it belongs to; onClick does not read the
 * stored owner.
 */
package com.aldaria.hololauncher;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	final BackupShortcutsClickListener owner;

	CancelClickListener(BackupShortcutsClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
