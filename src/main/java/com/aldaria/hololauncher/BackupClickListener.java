/*
 * Preference click handler that starts a settings backup. It first checks external storage, then
 * shows a dialog whose editable name is prefilled by SettingsActivity.createBackupFileName. OK
 * passes the EditText to BackupConfirmListener, which runs the backup, and Cancel goes to
 * BackupCancelListener.
 */
package com.aldaria.hololauncher;

import android.app.AlertDialog;
import android.preference.Preference;
import android.widget.EditText;
import android.widget.Toast;

import com.aldaria.hololauncher.hd.R;

final class BackupClickListener implements Preference.OnPreferenceClickListener {
    final SettingsActivity settingsActivity;

    BackupClickListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Without mounted external storage only a toast is shown and no dialog opens.
        if (!LauncherUtils.isExternalStorageMounted()) {
            Toast.makeText(this.settingsActivity, R.string.sd_card_error, Toast.LENGTH_SHORT).show();
        } else {
            try {
                EditText editText = new EditText(this.settingsActivity);
                SettingsActivity settingsActivity = this.settingsActivity;
                editText.setText(SettingsActivity.createBackupFileName());
                new AlertDialog.Builder(this.settingsActivity).setTitle(R.string.name_of_backup).setView(editText).setPositiveButton(R.string.btn_ok, new BackupConfirmListener(this, editText)).setNegativeButton(R.string.btn_cancel, new BackupCancelListener(this)).show();
            } catch (Exception e) {
                Toast.makeText(this.settingsActivity, R.string.unknow_error_msg, Toast.LENGTH_SHORT).show();
            }
        }
        // True in every branch, so the click always counts as handled.
        return true;
    }
}
