/*
 * Preference screen for appearance: onCreate inflates appearance_settings, then
 * setupAppearanceSettings binds the icon pack, color and folder background handlers; refreshes go
 * through refreshAppearanceSettings, which rewrites the icon pack and list summaries.
 */
package com.aldaria.hololauncher;

import android.os.Bundle;

import com.aldaria.hololauncher.hd.R;

public class SettingsActivity$AppearanceSettings extends SettingsFragmentBase
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.appearance_settings);
        SettingsActivity.setupAppearanceSettings(activity, prefManager);
    }

    @Override
    protected final void refreshPreferences()
    {
        SettingsActivity.refreshAppearanceSettings(activity, prefManager);
    }
}
