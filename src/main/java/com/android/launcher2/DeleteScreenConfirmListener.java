/*
 * Positive-button handler that removes one screen by index from the Workspace and then from the
 * ScreenAdapter, keeping the two lists aligned.
 */
package com.android.launcher2;

import android.content.DialogInterface;

final class DeleteScreenConfirmListener implements
		DialogInterface.OnClickListener {
	private final ScreenAdapter adapter;
	final DeleteScreenClickListener owner;
	private final int screen;
	private final Workspace workspace;

	DeleteScreenConfirmListener(DeleteScreenClickListener deleteScreenClickListener, Workspace workspace,
			int screen, ScreenAdapter adapter) {
		this.owner = deleteScreenClickListener;
		this.workspace = workspace;
		this.screen = screen;
		this.adapter = adapter;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Both calls use the same index, captured when the dialog was built.
		workspace.removeScreen(screen);
		this.adapter.removeScreen(screen);
	}

}
