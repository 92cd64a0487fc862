/*
 * On preference click, asks the settings activity to show its managed dialog with id 2 and reports
 * the click as handled.
 */
package com.aldaria.hololauncher;

import android.preference.Preference;

final class ShowDialogClickListener implements Preference.OnPreferenceClickListener {
	final SettingsActivity activity;

	ShowDialogClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		activity.showDialog(2);
		return true;
	}
}
