/*
 * When its preference is clicked, opens a color picker starting at the saved desktop label color
 * and hands the chosen color to DesktopLabelColorCallback; returns true so the click counts as
 * handled.
 */
package com.aldaria.hololauncher;

import android.preference.Preference;

import com.aldaria.colorpicker.ColorPickerDialog;

final class DesktopLabelColorClickListener implements Preference.OnPreferenceClickListener {
	final SettingsActivity activity;

	DesktopLabelColorClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		ColorPickerDialog d = new ColorPickerDialog(activity, activity.settings.getDesktopLabelColor(), new DesktopLabelColorCallback(this));
		d.show();
		return true;
	}
}
