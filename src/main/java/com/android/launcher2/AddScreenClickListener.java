/*
 * Handles a click that inserts a new workspace screen at the gallery's selected position itself,
 * rather than after it as AddScreenAfterClickListener does. The Workspace and the ScreenAdapter
 * receive the same position. At 9 screens a toast is shown instead of inserting.
 */
package com.android.launcher2;

import android.view.View;
import android.widget.Gallery;
import android.widget.Toast;

import com.aldaria.hololauncher.hd.R;

final class AddScreenClickListener implements View.OnClickListener {
	private final ScreenAdapter adapter;
	private final Gallery gallery;

	final Launcher launcher;
	private final Workspace workspace;

	AddScreenClickListener(final Launcher launcher,
			final ScreenAdapter adapter, final Gallery gallery,
			final Workspace workspace) {
		this.launcher = launcher;
		this.adapter = adapter;
		this.gallery = gallery;
		this.workspace = workspace;
	}

	@Override
	public final void onClick(final View view) {
		// The limit is checked on the adapter's count, not on the workspace's child count.
		if (adapter.getCount() < 9) {

			final int pos = gallery.getSelectedItemPosition();
			final CellLayout cellLayout = workspace.insertScreen(pos);

			adapter.addScreen(cellLayout, pos);
		} else {
			Toast.makeText(launcher,
					R.string.message_cannot_add_desktop_screen,
					Toast.LENGTH_LONG).show();
		}
	}
}
