/*
 * Opens a color picker seeded with the current badge ring color; the chosen color is handed to
 * TertiaryColorSelectedListener, which stores it.
 */
package com.aldaria.hololauncher;

import android.preference.Preference;

import com.aldaria.colorpicker.ColorPickerDialog;

final class TertiaryColorClickListener implements Preference.OnPreferenceClickListener {
    final SettingsActivity settingsActivity;

    TertiaryColorClickListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        new ColorPickerDialog(this.settingsActivity, this.settingsActivity.settings.getBadgeRingColor(), new TertiaryColorSelectedListener(this)).show();
        return true;
    }
}
