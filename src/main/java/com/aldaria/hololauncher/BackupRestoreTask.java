/*
 * Runs one backup, restore or reset off the UI thread from three strings: a target type, an
 * operation and a backup name. onPreExecute blocks settings changes, shows progress and creates
 * the BackupManager on the UI thread before the background step uses it; onPostExecute clears the
 * block, hides progress and toasts the outcome. After a successful restore or reset,
 * RestartProcessRunnable kills the process one second later.
 */
package com.aldaria.hololauncher;

import android.os.AsyncTask;
import android.widget.Toast;

import com.aldaria.hololauncher.hd.R;

final class BackupRestoreTask extends AsyncTask<String, Void, Void> {
	final SettingsActivity activity;
	BackupManager prefs;
	boolean isBackupOp;
	boolean isDataOp;
	boolean isResetOp;
	boolean succeeded = true;

	BackupRestoreTask(SettingsActivity activity) {
		this.activity = activity;
	}

	BackupRestoreTask(SettingsActivity activity, byte ignored) {
		this(activity);
	}

	@Override
	protected final Void doInBackground(String... params) {
		return runOperation(params);
	}

	@Override
	protected final void onPostExecute(Void result) {
		activity.changesSuppressed = false;		
		activity.dismissProgressDialog();
		if (succeeded) {
			Toast.makeText(activity, R.string.operation_successfully, Toast.LENGTH_SHORT).show();
			if (!isBackupOp)
				activity.handler.postDelayed(new RestartProcessRunnable(this), 1000);
		} else {
			Toast.makeText(activity, R.string.unknow_error_msg, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected final void onPreExecute() {
		activity.changesSuppressed = true;
		activity.showProgressDialog();
		prefs = new BackupManager(activity);
	}

	// Perform the requested operation on a different thread.
	private Void runOperation(String[] params) {
		// params must hold at least three entries; type "data" selects the database and any other
		// value the settings, and any operation other than backup or reset counts as a restore.
		String type = params[0];
		String operation = params[1];
		String backup = params[2];
		// Get what kind of operation is requested (backup, restore or reset).
		isDataOp = type.equals("data");
		isBackupOp = operation.equals("backup");
		isResetOp = operation.equals("reset");
		try {
			if (isDataOp) {
				if (isBackupOp)
					succeeded = prefs.backupDatabase(backup);
				else
					succeeded = prefs.restoreDatabase(backup);
			} else {
				if (isBackupOp)
					succeeded = prefs.backupSettings(backup);
				else if (isResetOp) {
					succeeded = true;
					prefs.resetPreferences();
				} else
					succeeded = prefs.restoreSettings(backup);
			}
		} catch (Exception e) {
			succeeded = false;
		}
		return null;
	}
}
