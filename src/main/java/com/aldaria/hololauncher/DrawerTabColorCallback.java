/*
 * Saves the color picked in the dialog as the drawer tab color and sets the application's
 * settingsChanged flag to record the change.
 */
package com.aldaria.hololauncher;

import com.aldaria.colorpicker.OnColorSelectedListener;

final class DrawerTabColorCallback implements OnColorSelectedListener {
	final DrawerTabColorClickListener parent;

	DrawerTabColorCallback(DrawerTabColorClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onColorSelected(int color) {
		parent.activity.settings.setDrawerTabColor(color);
		parent.activity.launcherApp.settingsChanged = true;
	}
}
