/*
 * Action-menu handler that, while its item view is still attached, asks the drag layer to add a
 * move frame for the FolderInfo within the CellLayout two levels above the view. The menu is then
 * dismissed.
 */
package com.android.launcher2;

import android.view.View;

import com.aldaria.launcher.view.ActionMenu;

final class MoveDragItemClickListener implements View.OnClickListener {
	private final ItemInfo info;
	final Launcher launcher;
	private final ActionMenu menu;
	private final FolderInfo dragInfo;
	private final View view;

	MoveDragItemClickListener(final Launcher launcher, final View view,
			final ItemInfo info, final FolderInfo dragInfo,
			final ActionMenu menu) {
		this.launcher = launcher;
		this.view = view;
		this.info = info;
		this.dragInfo = dragInfo;
		this.menu = menu;
	}

	@Override
	public final void onClick(final View v) {
		final View parent = (View) this.view.getParent();
		if (parent != null) {
			// parent.getParent() is cast to CellLayout, so the view must sit in a container
			// directly inside a CellLayout.
			this.launcher.getDragLayer().addInfoMoveFrame(this.dragInfo, (CellLayout) parent.getParent());
		}
		this.menu.dismiss();

	}

}
