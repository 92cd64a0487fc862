/*
 * On preference click, opens a color picker preset to the saved background color and hands the
 * choice to ColorPickCallback; returning true marks the click as handled.
 */
package com.aldaria.hololauncher;

import android.preference.Preference;

import com.aldaria.colorpicker.ColorPickerDialog;

final class ColorPickClickListener implements Preference.OnPreferenceClickListener {
	final SettingsActivity activity;

	ColorPickClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		ColorPickerDialog d = new ColorPickerDialog(activity, activity.settings.getBackgroundColor(), new ColorPickCallback(this));
		d.show();
		return true;
	}
}
