/*
 * Stores the color picked in the dialog as the color theme setting and sets the application's
 * settingsChanged flag to record the change.
 */
package com.aldaria.hololauncher;

import com.aldaria.colorpicker.OnColorSelectedListener;

final class ColorThemeCallback implements OnColorSelectedListener {
	final ColorThemeClickListener parent;

	ColorThemeCallback(ColorThemeClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onColorSelected(int color) {
		parent.activity.settings.setColorTheme(color);
		parent.activity.launcherApp.settingsChanged = true;
	}
}
