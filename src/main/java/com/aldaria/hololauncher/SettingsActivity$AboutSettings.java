/*
 * Preference screen for the about section: onCreate inflates about_settings and has
 * SettingsActivity.setupAboutSettings attach its listeners, and each refresh re-reads summaries
 * through refreshAboutSettings.
 */
package com.aldaria.hololauncher;

import android.os.Bundle;

import com.aldaria.hololauncher.hd.R;

public class SettingsActivity$AboutSettings extends SettingsFragmentBase
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.about_settings);
        SettingsActivity.setupAboutSettings(activity, prefManager);
    }

    @Override
    protected final void refreshPreferences()
    {
        SettingsActivity.refreshAboutSettings(activity, prefManager);
    }
}
