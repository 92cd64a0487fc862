/*
 * Preference click handler that asks for confirmation before resetting settings: Yes goes to
 * ResetConfirmListener and No to ResetCancelListener. Unlike the backup and restore handlers, it
 * does not check external storage first. A failure to show the dialog becomes an error toast.
 */
package com.aldaria.hololauncher;

import android.app.AlertDialog;
import android.preference.Preference;
import android.widget.Toast;

import com.aldaria.hololauncher.hd.R;

final class ResetSettingsClickListener implements Preference.OnPreferenceClickListener {
    final SettingsActivity settingsActivity;

    ResetSettingsClickListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        try {
            new AlertDialog.Builder(this.settingsActivity).setTitle(R.string.reset_settings).setMessage(R.string.reset_confirm).setPositiveButton(R.string.btn_yes, new ResetConfirmListener(this)).setNegativeButton(R.string.btn_no, new ResetCancelListener(this)).show();
        } catch (Exception e) {
            Toast.makeText(this.settingsActivity, R.string.unknow_error_msg, Toast.LENGTH_SHORT).show();
        }
        return true;
    }
}
