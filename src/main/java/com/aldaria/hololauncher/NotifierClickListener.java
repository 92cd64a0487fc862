/*
 * Preference click handler that opens the notifier app's settings activity when
 * SettingsActivity.isNotifierInstalled reports it is installed. Otherwise it opens a VIEW intent
 * for the app's store page. Any failure, including no activity able to handle the intent, shows a
 * generic error toast.
 */
package com.aldaria.hololauncher;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;
import android.widget.Toast;

import com.aldaria.hololauncher.hd.R;

final class NotifierClickListener implements Preference.OnPreferenceClickListener {
    final SettingsActivity settingsActivity;

    NotifierClickListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        try {
            Intent intent;
            if (this.settingsActivity.isNotifierInstalled()) {
                intent = new Intent();
                intent.setClassName("com.aldaria.notifier", "com.aldaria.notifier.SettingsActivity");
            } else {
                intent = new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=com.aldaria.notifier"));
            }
            // The same flag is added to whichever intent was built.
            intent.addFlags(268435456);
            this.settingsActivity.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this.settingsActivity, R.string.unknow_error_msg, Toast.LENGTH_SHORT).show();
        }
        return true;
    }
}
