/*
 * Handles a click that inserts a new workspace screen directly after the one selected in the
 * gallery. It keeps the Workspace and the ScreenAdapter in step by inserting at the same position
 * in both. Once the adapter holds 9 screens, a toast is shown and nothing is inserted.
 */
package com.android.launcher2;

import android.view.View;
import android.widget.Gallery;
import android.widget.Toast;

import com.aldaria.hololauncher.hd.R;

final class AddScreenAfterClickListener implements View.OnClickListener {
	private final ScreenAdapter adapter;
	private final Gallery gallery;

	final Launcher launcher;
	private final Workspace workspace;

	AddScreenAfterClickListener(final Launcher launcher,
			final ScreenAdapter adapter, final Gallery gallery,
			final Workspace workspace) {
		this.launcher = launcher;
		this.adapter = adapter;
		this.gallery = gallery;
		this.workspace = workspace;
	}

	@Override
	public final void onClick(final View view) {
		if (adapter.getCount() < 9) {
			// With position 2 selected, the new screen is inserted at position 3.
			final int pos = gallery.getSelectedItemPosition() + 1;
			final CellLayout cellLayout = workspace.insertScreen(pos);

			adapter.addScreen(cellLayout, pos);
		} else {
			Toast.makeText(launcher,
					R.string.message_cannot_add_desktop_screen,
					Toast.LENGTH_LONG).show();
		}
	}
}
