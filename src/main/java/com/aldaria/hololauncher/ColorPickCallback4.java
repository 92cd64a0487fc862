package com.aldaria.hololauncher;

import com.aldaria.colorpicker.OnColorSelectedListener;

final class ColorPickCallback4 implements OnColorSelectedListener {
	final ColorPickClickListener4 parent;

	ColorPickCallback4(ColorPickClickListener4 parent) {
		this.parent = parent;
	}

	@Override
	public final void onColorSelected(int color) {
		parent.activity.settings.setHiddenAppsColor(color);
		// Besides saving the colour, marks the launcher app state as changed.
		parent.activity.launcherApp.settingsChanged = true;
	}
}
