/*
 * Swaps the selected screen with the one to its left in both the Workspace and the ScreenAdapter.
 * On the first screen, which has nothing to its left, a toast is shown instead.
 */
package com.android.launcher2;

import android.view.View;
import android.widget.Gallery;
import android.widget.Toast;

import com.aldaria.hololauncher.hd.R;

final class MoveScreenLeftClickListener implements View.OnClickListener {
	private final Gallery gallery;
	private final ScreenAdapter adapter;

	final Launcher launcher;
	private final Workspace workspace;

	MoveScreenLeftClickListener(final Launcher launcher, final Gallery gallery,
			final Workspace workspace, final ScreenAdapter adapter) {
		this.launcher = launcher;
		this.gallery = gallery;
		this.workspace = workspace;
		this.adapter = adapter;
	}

	@Override
	public final void onClick(final View view) {
		final int pos = gallery.getSelectedItemPosition();
		if (pos > 0) {
			// With position 3 selected, screens 2 and 3 are swapped; the workspace is updated
			// before the adapter.
			workspace.swapScreens(pos - 1, pos);
			adapter.swapScreens(pos - 1, pos);
		} else {
			Toast.makeText(launcher,
					R.string.message_cannot_swap_desktop_screen,
					Toast.LENGTH_LONG).show();
		}
	}
}
