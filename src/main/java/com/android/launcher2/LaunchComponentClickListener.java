/*
 * Action-menu handler that launches a stored ComponentName through the launcher while the view the
 * menu was opened for is still attached. The menu is dismissed in every case.
 */
package com.android.launcher2;

import android.content.ComponentName;
import android.view.View;

import com.aldaria.launcher.view.ActionMenu;

final class LaunchComponentClickListener implements View.OnClickListener {
	private final ComponentName component;
	final Launcher launcher;
	private final ActionMenu menu;
	private final View view;

	LaunchComponentClickListener(final Launcher launcher, final View view,
			final ComponentName component, final ActionMenu menu) {
		this.launcher = launcher;
		this.view = view;
		this.component = component;
		this.menu = menu;
	}

	@Override
	public final void onClick(final View v) {
		// The parent check skips the launch when the item was removed while the menu was open.
		if (this.view.getParent() != null) {
			this.launcher.launchComponent(this.component);
		}
		this.menu.dismiss();
	}

}
