package com.aldaria.hololauncher;

import com.aldaria.colorpicker.OnColorSelectedListener;

final class ColorPickCallback2 implements OnColorSelectedListener {
	final ColorPickClickListener2 parent;

	ColorPickCallback2(ColorPickClickListener2 parent) {
		this.parent = parent;
	}

	@Override
	public final void onColorSelected(int color) {
		parent.activity.settings.setIconPackIndex(color);
		// Besides saving the value, marks the launcher app state as changed.
		parent.activity.launcherApp.settingsChanged = true;
	}
}
