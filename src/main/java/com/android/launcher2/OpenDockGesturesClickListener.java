/*
 * Opens DockGesturesActivity for an item when launcher.isUnlocked returns true, and shows the
 * upgrade dialog otherwise. The menu is dismissed in both cases.
 */
package com.android.launcher2;

import android.content.Intent;
import android.view.View;

import com.aldaria.hololauncher.LauncherUtils;
import com.aldaria.hololauncher.view.DockGesturesActivity;
import com.aldaria.launcher.view.ActionMenu;

final class OpenDockGesturesClickListener implements View.OnClickListener {
	private final ItemInfo info;
	final Launcher launcher;
	private final ActionMenu menu;

	OpenDockGesturesClickListener(final Launcher launcher,
			final ItemInfo info, final ActionMenu menu) {
		this.launcher = launcher;
		this.info = info;
		this.menu = menu;
	}

	@Override
	public final void onClick(final View v) {
		if (this.launcher.isUnlocked()) {
			// The intent carries no extras; the item travels in the LauncherApplication's
			// gestureItem field, which is set before the activity is started.
			final Intent intent = new Intent();
			intent.setClass(this.launcher, DockGesturesActivity.class);
			((LauncherApplication)this.launcher.getApplication()).gestureItem = this.info;
			this.launcher.startActivity(intent);
		} else {
			LauncherUtils.showUpgradeDialog(launcher);
		}
		this.menu.dismiss();
	}

}
