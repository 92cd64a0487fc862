/*
 * Sets launcher.actionsDialog back to null when the launcher-actions dialog is cancelled, so the
 * launcher stops holding the dialog that AddItemDialogListener stored there.
 */
package com.android.launcher2;

import android.content.DialogInterface;

final class MenuCancelListener implements DialogInterface.OnCancelListener {
	final AddItemDialogListener owner;

	MenuCancelListener(AddItemDialogListener addItemDialogListener) {
		this.owner = addItemDialogListener;
	}

	@Override
	public final void onCancel(final DialogInterface dialog) {
		this.owner.launcher.actionsDialog = null;
	}

}
