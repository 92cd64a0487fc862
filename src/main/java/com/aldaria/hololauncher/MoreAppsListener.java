/*
 * Opens a store web page for the maker's apps with an ACTION_VIEW intent on a fixed address. If
 * starting the activity throws, for example because no app can handle the intent, a short error
 * toast is shown instead. The click is reported as handled on both paths.
 */
package com.aldaria.hololauncher;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;
import android.widget.Toast;

import com.aldaria.hololauncher.hd.R;

/**
 * Opens the maker's page in the store.
 */
final class MoreAppsListener implements Preference.OnPreferenceClickListener {
	final SettingsActivity activity;

	MoreAppsListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=Aldaria"));
			// Opens the viewer in its own task rather than on top of the settings screen.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(activity, R.string.unknow_error_msg, Toast.LENGTH_SHORT).show();
		}
		return true;
	}
}
