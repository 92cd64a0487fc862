/*
 * When its preference is clicked, opens a color picker starting at the saved drawer label color,
 * passes the choice to DrawerLabelColorCallback, and returns true to consume the click.
 */
package com.aldaria.hololauncher;

import android.preference.Preference;

import com.aldaria.colorpicker.ColorPickerDialog;

final class DrawerLabelColorClickListener implements Preference.OnPreferenceClickListener {
	final SettingsActivity activity;

	DrawerLabelColorClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		ColorPickerDialog d = new ColorPickerDialog(activity, activity.settings.getDrawerLabelColor(), new DrawerLabelColorCallback(this));
		d.show();
		return true;
	}
}
