/*
 * Action-menu handler that, while the item's view is still attached, asks the drag layer to add a
 * move frame around that view inside the CellLayout two levels up. The menu is dismissed in every
 * case.
 */
package com.android.launcher2;

import android.view.View;

import com.aldaria.launcher.view.ActionMenu;

final class MoveViewClickListener implements View.OnClickListener {
	private final ItemInfo info;
	final Launcher launcher;
	private final ActionMenu menu;
	private final View view;

	MoveViewClickListener(final Launcher launcher, final View view,
			final ItemInfo info, final ActionMenu menu) {
		this.launcher = launcher;
		this.view = view;
		this.info = info;
		this.menu = menu;
	}

	@Override
	public final void onClick(final View v) {
		final View parent = (View) this.view.getParent();
		if (parent != null) {
			// The grandparent is cast to CellLayout, so the view must sit in a container directly
			// inside one.
			this.launcher.getDragLayer().addMoveFrame(this.view, (CellLayout) parent.getParent());
		}
		this.menu.dismiss();

	}

}
