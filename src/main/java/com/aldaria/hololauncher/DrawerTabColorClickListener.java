/*
 * When its preference is clicked, opens a color picker starting at the saved drawer tab color,
 * passes the choice to DrawerTabColorCallback, and returns true to consume the click.
 */
package com.aldaria.hololauncher;

import android.preference.Preference;

import com.aldaria.colorpicker.ColorPickerDialog;

final class DrawerTabColorClickListener implements Preference.OnPreferenceClickListener {
	final SettingsActivity activity;

	DrawerTabColorClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		ColorPickerDialog d = new ColorPickerDialog(activity, activity.settings.getDrawerTabColor(), new DrawerTabColorCallback(this));
		d.show();
		return true;
	}
}
