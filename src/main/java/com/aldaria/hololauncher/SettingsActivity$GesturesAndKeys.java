/*
 * Preference screen for gestures and keys: onCreate inflates gestures_and_keys and binds each
 * action to SettingsActivity's change listener; refreshGesturesAndKeys shows either the chosen app
 * or shortcut name, or the list entry.
 */
package com.aldaria.hololauncher;

import android.os.Bundle;

import com.aldaria.hololauncher.hd.R;

public class SettingsActivity$GesturesAndKeys extends SettingsFragmentBase
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.gestures_and_keys);
        SettingsActivity.setupGesturesAndKeys(activity, prefManager);
    }

    @Override
    protected final void refreshPreferences()
    {
        SettingsActivity.refreshGesturesAndKeys(activity, prefManager);
    }
}
