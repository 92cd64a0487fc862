/*
 * Turns a pick in the launcher-actions list into a shortcut result. The chosen ShortcutAction's
 * intent is passed straight to Launcher.onActivityResult with REQUEST_CREATE_SHORTCUT and
 * RESULT_OK, as if an activity had returned it.
 */
package com.android.launcher2;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.ListAdapter;

import com.aldaria.hololauncher.ShortcutAction;

final class AppChooserClickListener implements DialogInterface.OnClickListener {

	final AddItemDialogListener owner;
	private final ListAdapter adapter;

	AppChooserClickListener(AddItemDialogListener addItemDialogListener, ListAdapter adapter) {
		this.owner = addItemDialogListener;
		this.adapter = adapter;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// The adapter must be the one given to the dialog, so that which indexes the row the user
		// touched.
		final ShortcutAction item = (ShortcutAction) this.adapter
				.getItem(which);
		this.owner.launcher.onActivityResult(Launcher.REQUEST_CREATE_SHORTCUT, Activity.RESULT_OK,
				item.createShortcutIntent());
	}

}
