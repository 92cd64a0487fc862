/*
 * No-button listener of the restore confirmation: it only cancels that dialog and starts no
 * restore.
 */
package com.aldaria.hololauncher;

import android.content.DialogInterface;

final class RestoreShortcutsCancelListener implements DialogInterface.OnClickListener {
	final RestoreShortcutsItemClickListener parent;

	RestoreShortcutsCancelListener(RestoreShortcutsItemClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
