/*
 * Preference screen for general options: onCreate inflates general_settings and
 * setupGeneralSettings attaches the default launcher reset and prunes edition-gated items;
 * refreshGeneralSettings updates the screen orientation summary.
 */
package com.aldaria.hololauncher;

import android.os.Bundle;

import com.aldaria.hololauncher.hd.R;

public class SettingsActivity$GeneralSettings extends SettingsFragmentBase
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.general_settings);
        SettingsActivity.setupGeneralSettings(activity, prefManager);
    }

    @Override
    protected final void refreshPreferences()
    {
        SettingsActivity.refreshGeneralSettings(activity, prefManager);
    }
}
