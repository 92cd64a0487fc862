/*
 * Base for settings fragments that binds to the hosting SettingsActivity and keeps preference
 * summaries current: while resumed, it listens for shared preference changes and has the activity
 * update the changed preference's summary. Subclasses override refreshPreferences, which runs on
 * each resume before the listener is registered.
 */
package com.aldaria.hololauncher;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

class SettingsFragmentBase extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
	protected SettingsActivity activity;
	protected PreferenceManager prefManager;
	protected AppPreferences changeTracker;

	SettingsFragmentBase() { }

	SettingsFragmentBase(byte ignored) {
		this();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefManager = getPreferenceManager();
		// A host that is not a SettingsActivity leaves activity null, and the host is finished.
		if (getActivity() instanceof SettingsActivity)
			activity = (SettingsActivity)getActivity();
		if (activity == null)
			getActivity().finish();
		changeTracker = new AppPreferences(activity);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		Preference p = findPreference(key);
		// Keys that have no preference on this screen are ignored.
		if (p != null)
			activity.updateSummary(prefManager, p);
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshPreferences();
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
	}

	protected void refreshPreferences() { }
}
