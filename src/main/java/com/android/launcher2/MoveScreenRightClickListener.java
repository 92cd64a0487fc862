/*
 * Swaps the selected screen with the one to its right in both the Workspace and the ScreenAdapter.
 * On the last screen a toast is shown instead.
 */
package com.android.launcher2;

import android.view.View;
import android.widget.Gallery;
import android.widget.Toast;

import com.aldaria.hololauncher.hd.R;

final class MoveScreenRightClickListener implements View.OnClickListener {
	private final ScreenAdapter adapter;
	private final Gallery gallery;
	final Launcher launcher;
	private final Workspace workspace;

	MoveScreenRightClickListener(final Launcher launcher,
			final Gallery gallery, final Workspace workspace,
			final ScreenAdapter adapter) {
		this.launcher = launcher;
		this.gallery = gallery;
		this.workspace = workspace;
		this.adapter = adapter;
	}

	@Override
	public final void onClick(final View view) {
		final int pos = gallery.getSelectedItemPosition();
		// The bound comes from the gallery's count: with 5 screens, position 4 cannot move right,
		// while position 3 swaps with 4.
		if (pos < gallery.getCount() - 1) {
			workspace.swapScreens(pos, pos + 1);
			adapter.swapScreens(pos, pos + 1);
		} else {
			Toast.makeText(launcher,
					R.string.message_cannot_swap_desktop_screen,
					Toast.LENGTH_LONG).show();
		}
	}
}
