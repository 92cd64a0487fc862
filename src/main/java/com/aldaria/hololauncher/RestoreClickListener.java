/*
 * Preference click handler that lists the settings backups from BackupManager.listSettingsBackups
 * in a dialog. Picking a backup leads through RestoreItemClickListener to a confirmation and then
 * to BackupRestoreTask. With no mounted external storage, no backups or any error, a toast is
 * shown instead of the list.
 */
package com.aldaria.hololauncher;

import android.app.AlertDialog;
import android.preference.Preference;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.aldaria.hololauncher.hd.R;

import java.util.List;

final class RestoreClickListener implements Preference.OnPreferenceClickListener {
    final SettingsActivity settingsActivity;

    RestoreClickListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        if (!LauncherUtils.isExternalStorageMounted()) {
            Toast.makeText(this.settingsActivity, R.string.sd_card_error, Toast.LENGTH_SHORT).show();
        } else {
            try {
                new BackupManager(this.settingsActivity);
                List listSettingsBackups = BackupManager.listSettingsBackups();
                if (listSettingsBackups.size() != 0) {
                    // Rows are added in list order, so a row's position is also its index into
                    // listSettingsBackups, which RestoreItemClickListener depends on.
                    ArrayAdapter arrayAdapter = new ArrayAdapter(this.settingsActivity, R.layout.add_list_item);
                    for (String backupName : (List<String>) listSettingsBackups) {
                        arrayAdapter.add(backupName);
                    }
                    new AlertDialog.Builder(this.settingsActivity).setTitle(R.string.restore_settings).setAdapter(arrayAdapter, new RestoreItemClickListener(this, listSettingsBackups)).setInverseBackgroundForced(false).show();
                } else {
                    // An empty backup list gets its own message instead of an empty dialog.
                    Toast.makeText(this.settingsActivity, R.string.no_backup_error, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText(this.settingsActivity, R.string.unknow_error_msg, Toast.LENGTH_SHORT).show();
            }
        }
        return true;
    }
}
