/*
 * Negative-button handler for the delete-screen dialog; AlertDialog dismisses the dialog after a
 * button listener runs, so pressing it only closes the dialog.
 */
package com.android.launcher2;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
	final DeleteScreenClickListener owner;

	DialogCancelListener(DeleteScreenClickListener deleteScreenClickListener) {
		this.owner = deleteScreenClickListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Do nothing
	}
}
