/*
 * Opens a color picker seeded with the current badge background color; the chosen color is handed
 * to PrimaryColorSelectedListener, which stores it.
 */
package com.aldaria.hololauncher;

import android.preference.Preference;

import com.aldaria.colorpicker.ColorPickerDialog;

final class PrimaryColorClickListener implements Preference.OnPreferenceClickListener {
    final SettingsActivity settingsActivity;

    PrimaryColorClickListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        new ColorPickerDialog(this.settingsActivity, this.settingsActivity.settings.getBadgeBackgroundColor(), new PrimaryColorSelectedListener(this)).show();
        return true;
    }
}
