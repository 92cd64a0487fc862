/*
 * Preference screen for desktop options: onCreate inflates desktop_settings and runs
 * setupDesktopSettings, which wires edit screens and prunes items; refreshDesktopSettings later
 * rewrites the grid, margin and transition summaries.
 */
package com.aldaria.hololauncher;

import android.os.Bundle;

import com.aldaria.hololauncher.hd.R;

public class SettingsActivity$DesktopSettings extends SettingsFragmentBase
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.desktop_settings);
        SettingsActivity.setupDesktopSettings(activity, prefManager);
    }

    @Override
    protected final void refreshPreferences()
    {
        SettingsActivity.refreshDesktopSettings(activity, prefManager);
    }
}
