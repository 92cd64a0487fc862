/*
 * Action-menu handler that opens the launcher's editor for an item only while the item's view is
 * still attached to a parent; the menu is dismissed in either case.
 */
package com.android.launcher2;

import android.view.View;
import android.view.ViewGroup;

import com.aldaria.launcher.view.ActionMenu;

final class EditItemClickListener implements View.OnClickListener {
	private final ItemInfo info;
	final Launcher launcher;
	private final ActionMenu menu;
	private final View view;

	EditItemClickListener(final Launcher launcher, final View view,
			final ItemInfo info, final ActionMenu menu) {
		this.launcher = launcher;
		this.view = view;
		this.info = info;
		this.menu = menu;
	}

	@Override
	public final void onClick(final View v) {
		final ViewGroup parent = (ViewGroup) this.view.getParent();
		// A view that was removed after the menu opened has no parent, so the edit is skipped.
		if (parent != null) {
			this.launcher.editItem(this.view, this.info);
		}
		this.menu.dismiss();

	}

}
