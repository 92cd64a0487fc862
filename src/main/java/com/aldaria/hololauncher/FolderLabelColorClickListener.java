/*
 * When its preference is clicked, opens a color picker starting at the saved folder label color,
 * passes the choice to FolderLabelColorCallback, and returns true to consume the click.
 */
package com.aldaria.hololauncher;

import android.preference.Preference;

import com.aldaria.colorpicker.ColorPickerDialog;

final class FolderLabelColorClickListener implements Preference.OnPreferenceClickListener {
	final SettingsActivity activity;

	FolderLabelColorClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		ColorPickerDialog d = new ColorPickerDialog(activity, activity.settings.getFolderLabelColor(), new FolderLabelColorCallback(this));
		d.show();
		return true;
	}
}
