/*
 * Opens EditTabsActivity from the settings activity when its preference is clicked, and returns
 * true so the preference does no further handling of the click.
 */
package com.aldaria.hololauncher;

import android.content.Intent;
import android.preference.Preference;

import com.aldaria.hololauncher.view.EditTabsActivity;

final class EditTabsClickListener implements Preference.OnPreferenceClickListener {
	final SettingsActivity activity;

	EditTabsClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		Intent intent = new Intent(activity, EditTabsActivity.class);
		activity.startActivity(intent);
		return true;
	}
}
