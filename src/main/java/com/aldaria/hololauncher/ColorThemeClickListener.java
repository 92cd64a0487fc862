/*
 * Opens a color picker preset to the current color theme when the preference is clicked; the
 * choice goes to ColorThemeCallback, and true reports the click handled.
 */
package com.aldaria.hololauncher;

import android.preference.Preference;

import com.aldaria.colorpicker.ColorPickerDialog;

final class ColorThemeClickListener implements Preference.OnPreferenceClickListener {
	final SettingsActivity activity;

	ColorThemeClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		ColorPickerDialog d = new ColorPickerDialog(activity, activity.settings.getColorTheme(), new ColorThemeCallback(this));
		d.show();
		return true;
	}
}
