/*
 * Preference screen for backup and restore: onCreate inflates backup_restore_settings and
 * setupBackupRestoreSettings attaches the backup, restore and reset click listeners; refreshing
 * calls an empty static method, so it changes nothing.
 */
package com.aldaria.hololauncher;

import android.os.Bundle;

import com.aldaria.hololauncher.hd.R;

public class SettingsActivity$BackupRestoreSettings extends SettingsFragmentBase
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.backup_restore_settings);
        SettingsActivity.setupBackupRestoreSettings(activity, prefManager);
    }

    @Override
    protected final void refreshPreferences()
    {
        SettingsActivity.refreshBackupRestoreSettings();
    }
}
