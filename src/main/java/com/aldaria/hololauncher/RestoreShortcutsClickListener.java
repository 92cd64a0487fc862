/*
 * Starts the shortcut restore flow: checks external storage, lists the database backups and shows
 * them in a dialog whose item listener asks for confirmation before restoring.
 */
package com.aldaria.hololauncher;

import android.app.AlertDialog;
import android.preference.Preference;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.aldaria.hololauncher.hd.R;

import java.util.List;

// Create an alert dialog with a list of backups to restore.
final class RestoreShortcutsClickListener implements Preference.OnPreferenceClickListener {
	final SettingsActivity activity;

	RestoreShortcutsClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		// Without mounted external storage, only a toast is shown, and the click still counts as
		// handled.
		if (!LauncherUtils.isExternalStorageMounted()) {
			Toast.makeText(activity, R.string.sd_card_error, Toast.LENGTH_SHORT).show();
			return true;
		}
		try {
			new BackupManager(activity);
			// Fill the list view with backups info.
			final List<String> backups = BackupManager.listDatabaseBackups();
			// An empty backup list shows a no-backup toast instead of an empty dialog.
			if (backups.size() == 0) {
				Toast.makeText(activity, R.string.no_backup_error, Toast.LENGTH_SHORT).show();
			} else {
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, R.layout.add_list_item);
				for (String item : backups)
					adapter.add(item);
				// The same backups list fills the adapter and goes to the item listener, so a
				// tapped position maps to its backup name.
				new AlertDialog.Builder(activity).setTitle(R.string.restore_shortcuts).
					setAdapter(adapter, new RestoreShortcutsItemClickListener(this, backups)).
					setInverseBackgroundForced(false).show();
			}
		} catch (Exception e) {
			// Any failure while listing or building the dialog ends in a generic error toast.
			Toast.makeText(activity, R.string.unknow_error_msg, Toast.LENGTH_SHORT).show();
		}
		return true;
	}
}
