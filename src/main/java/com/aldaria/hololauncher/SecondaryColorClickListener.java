/*
 * Opens a color picker seeded with the current badge text color; the chosen color is handed to
 * SecondaryColorSelectedListener, which stores it.
 */
package com.aldaria.hololauncher;

import android.preference.Preference;

import com.aldaria.colorpicker.ColorPickerDialog;

final class SecondaryColorClickListener implements Preference.OnPreferenceClickListener {
    final SettingsActivity settingsActivity;

    SecondaryColorClickListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        new ColorPickerDialog(this.settingsActivity, this.settingsActivity.settings.getBadgeTextColor(), new SecondaryColorSelectedListener(this)).show();
        return true;
    }
}
