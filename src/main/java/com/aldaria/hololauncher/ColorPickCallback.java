/*
 * Receives the color chosen in the picker, saves it as the background color and sets the
 * application's settingsChanged flag.
 */
package com.aldaria.hololauncher;

import com.aldaria.colorpicker.OnColorSelectedListener;

final class ColorPickCallback implements OnColorSelectedListener {
	final ColorPickClickListener parent;

	ColorPickCallback(ColorPickClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onColorSelected(int color) {
		parent.activity.settings.setBackgroundColor(color);
		parent.activity.launcherApp.settingsChanged = true;
	}
}
