package com.aldaria.hololauncher;

import com.aldaria.colorpicker.OnColorSelectedListener;

final class ColorPickCallback6 implements OnColorSelectedListener {
	final ColorPickClickListener6 parent;

	ColorPickCallback6(ColorPickClickListener6 parent) {
		this.parent = parent;
	}

	@Override
	public final void onColorSelected(int color) {
		parent.activity.settings.setRecentAppCount(color);
		// Besides saving the value, marks the launcher app state as changed.
		parent.activity.launcherApp.settingsChanged = true;
	}
}
