/*
 * On click, opens the store details page for either the plus or the standard edition, chosen by
 * activity.plusEdition, as a VIEW intent; if no activity can handle it or the launch fails, an
 * error toast is shown, and the click always counts as handled.
 */
package com.aldaria.hololauncher;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;
import android.widget.Toast;

import com.aldaria.hololauncher.hd.R;

final class OpenStoreLinkListener implements Preference.OnPreferenceClickListener {
	final SettingsActivity activity;

	OpenStoreLinkListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		try {
			Intent intent = new Intent("android.intent.action.VIEW",
					activity.plusEdition ? Uri.parse("http://play.google.com/store/apps/details?id=com.aldaria.hololauncherplus") :
					Uri.parse("http://play.google.com/store/apps/details?id=com.aldaria.hololauncher.hd"));
			intent.addFlags(268435456);
			activity.startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(activity, R.string.unknow_error_msg, Toast.LENGTH_SHORT).show();
		}
		return true;
	}
}
