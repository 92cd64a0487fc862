package com.aldaria.hololauncher;

import android.preference.Preference;

import com.aldaria.colorpicker.ColorPickerDialog;

final class ColorPickClickListener3 implements Preference.OnPreferenceClickListener {
	final SettingsActivity activity;

	ColorPickClickListener3(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		// The picker starts at the stored accent colour; the callback saves the new choice.
		ColorPickerDialog d = new ColorPickerDialog(activity, activity.settings.getAccentColor(), new ColorPickCallback3(this));
		d.show();
		return true;
	}
}
