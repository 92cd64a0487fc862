/*
 * Saves the color picked in the dialog as the desktop label color and sets the application's
 * settingsChanged flag to record that a setting changed.
 */
package com.aldaria.hololauncher;

import com.aldaria.colorpicker.OnColorSelectedListener;

final class DesktopLabelColorCallback implements OnColorSelectedListener {
	final DesktopLabelColorClickListener parent;

	DesktopLabelColorCallback(DesktopLabelColorClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onColorSelected(int color) {
		parent.activity.settings.setDesktopLabelColor(color);
		parent.activity.launcherApp.settingsChanged = true;
	}
}
