/*
 * Preference screen for the app drawer: onCreate inflates drawer_settings and setupDrawerSettings
 * wires hidden apps, tabs and color items by edition; refreshDrawerSettings rewrites the grid and
 * list summaries.
 */
package com.aldaria.hololauncher;

import android.os.Bundle;

import com.aldaria.hololauncher.hd.R;

public class SettingsActivity$DrawerSettings extends SettingsFragmentBase
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.drawer_settings);
        SettingsActivity.setupDrawerSettings(activity, prefManager);
    }

    @Override
    protected final void refreshPreferences()
    {
        SettingsActivity.refreshDrawerSettings(activity, prefManager);
    }
}
