/*
 * Saves the color picked in the dialog as the folder label color and sets the application's
 * settingsChanged flag to record that a setting changed.
 */
package com.aldaria.hololauncher;

import com.aldaria.colorpicker.OnColorSelectedListener;

final class FolderLabelColorCallback implements OnColorSelectedListener {
	final FolderLabelColorClickListener parent;

	FolderLabelColorCallback(FolderLabelColorClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onColorSelected(int color) {
		parent.activity.settings.setFolderLabelColor(color);
		parent.activity.launcherApp.settingsChanged = true;
	}
}
