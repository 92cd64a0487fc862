/*
 * Preference screen for unread counts: onCreate inflates unread_counts_settings and
 * setupUnreadCountsSettings attaches the badge color and notifier click listeners; refreshing
 * calls an empty static method and changes nothing.
 */
package com.aldaria.hololauncher;

import android.os.Bundle;

import com.aldaria.hololauncher.hd.R;

public class SettingsActivity$UnreadCountsSettings extends SettingsFragmentBase
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.unread_counts_settings);
        SettingsActivity.setupUnreadCountsSettings(activity, prefManager);
    }

    @Override
    protected final void refreshPreferences()
    {
        SettingsActivity.refreshUnreadCountsSettings();
    }
}
