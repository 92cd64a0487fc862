/*
 * Preference screen for the dock: onCreate inflates dock_settings and setupDockSettings routes the
 * dock background list through SettingsActivity's change listener; refreshDockSettings rewrites
 * the dock list summaries.
 */
package com.aldaria.hololauncher;

import android.os.Bundle;

import com.aldaria.hololauncher.hd.R;

public class SettingsActivity$DockSettings extends SettingsFragmentBase
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.dock_settings);
        SettingsActivity.setupDockSettings(activity, prefManager);
    }

    @Override
    protected final void refreshPreferences()
    {
        SettingsActivity.refreshDockSettings(activity, prefManager);
    }
}
