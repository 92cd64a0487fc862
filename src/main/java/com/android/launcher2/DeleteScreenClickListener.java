/*
 * Asks for confirmation before deleting the screen selected in the gallery. The selected position
 * is read at click time and captured in a DeleteScreenConfirmListener, which removes the screen
 * from the Workspace and the ScreenAdapter only when OK is pressed. Cancel is wired to
 * DialogCancelListener. When only one screen is left, no dialog is shown and a toast appears
 * instead.
 */
package com.android.launcher2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Gallery;
import android.widget.Toast;

import com.aldaria.hololauncher.hd.R;

final class DeleteScreenClickListener implements View.OnClickListener {
	private final Gallery gallery;
	private final ScreenAdapter adapter;

	final Launcher launcher;
	private final Workspace workspace;

	DeleteScreenClickListener(final Launcher launcher, final Gallery gallery,
			final Workspace workspace, final ScreenAdapter adapter) {
		this.launcher = launcher;
		this.gallery = gallery;
		this.workspace = workspace;
		this.adapter = adapter;
	}

	@Override
	public final void onClick(final View view) {
		// pos is captured now; if the gallery selection changes while the dialog is open, OK still
		// removes the screen that was selected at this click.
		final int pos = gallery.getSelectedItemPosition();
		// The check uses the workspace's child count, so this path never removes the last screen.
		if (workspace.getChildCount() > 1) {
			final AlertDialog dialog = new AlertDialog.Builder(launcher)
					.create();
			dialog.setIcon(android.R.drawable.ic_dialog_alert);
			dialog.setTitle(launcher.getResources()
					.getString(R.string.warning));
			dialog.setMessage(launcher.getResources().getString(
					R.string.message_delete_desktop_screen));
			dialog.setButton(DialogInterface.BUTTON_POSITIVE, launcher
					.getResources().getString(android.R.string.ok),
					new DeleteScreenConfirmListener(this, workspace, pos,
							adapter));
			dialog.setButton(DialogInterface.BUTTON_NEGATIVE, launcher
					.getResources().getString(android.R.string.cancel),
					new DialogCancelListener(this));
			dialog.show();
		} else {
			Toast.makeText(launcher,
					R.string.message_cannot_delete_desktop_screen,
					Toast.LENGTH_LONG).show();
		}
	}
}
