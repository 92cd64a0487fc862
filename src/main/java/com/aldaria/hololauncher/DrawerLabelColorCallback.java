/*
 * Saves the color picked in the dialog as the drawer label color and sets the application's
 * settingsChanged flag to record that a setting changed.
 */
package com.aldaria.hololauncher;

import com.aldaria.colorpicker.OnColorSelectedListener;

final class DrawerLabelColorCallback implements OnColorSelectedListener {
	final DrawerLabelColorClickListener parent;

	DrawerLabelColorCallback(DrawerLabelColorClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onColorSelected(int color) {
		parent.activity.settings.setDrawerLabelColor(color);
		parent.activity.launcherApp.settingsChanged = true;
	}
}
