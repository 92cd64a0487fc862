/*
 * Handles a dialog button by starting a VIEW intent for a store page from the activity given at
 * construction. If starting it throws, the user sees a short error toast instead of a crash.
 */
package com.aldaria.hololauncher;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.aldaria.hololauncher.hd.R;

/**
 * The upgrade dialog's Upgrade button: opens the Plus edition's store page.
 */
final class UpgradeClickListener implements DialogInterface.OnClickListener {
	final Activity activity;

	UpgradeClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id=com.aldaria.hololauncherplus"));
			// NEW_TASK starts the store page in a task of its own.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
		} catch (Exception e) {
			// Any exception lands here, such as ActivityNotFoundException when no installed app
			// can open the page.
			Toast.makeText(activity, R.string.unknow_error_msg, Toast.LENGTH_SHORT).show();
		}
	}
}
