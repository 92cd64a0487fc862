package com.aldaria.hololauncher;

import android.content.SharedPreferences;

import com.android.launcher2.LauncherModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Backs up the settings and the launcher's database to named files on external storage, and
 * restores them from there; also resets the settings. The constructor sets the two backup folders
 * that the static lists read.
 */
final class BackupManager {
	private static File settingsFolder;
	private static File dataFolder;
	private final SettingsActivity activity;

	BackupManager(SettingsActivity activity) {
		this.activity = activity;
		File root = new File(activity.getExternalFilesDir(null), "backups");
		settingsFolder = new File(root, "settings");
		dataFolder = new File(root, "data");
	}

	static List<String> listSettingsBackups() {
		return listBackups(settingsFolder);
	}

	static List<String> listDatabaseBackups() {
		return listBackups(dataFolder);
	}

	// File names in the folder, sorted; none when the folder is missing.
	private static List<String> listBackups(File folder) {
		List<String> names = new ArrayList<String>();
		String[] files = folder != null ? folder.list() : null;
		if (files != null) {
			Collections.addAll(names, files);
			Collections.sort(names);
		}
		return names;
	}

	// Every stored setting, with its type, written as one serialized map.
	final boolean backupSettings(String name) throws Exception {
		settingsFolder.mkdirs();
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(settingsFolder, name)));
		try {
			out.writeObject(new HashMap<String, Object>(activity.settings.prefs.getAll()));
		} finally {
			out.close();
		}
		return true;
	}

	// The stored settings are replaced by the backup's.
	final boolean restoreSettings(String name) throws Exception {
		Map<String, ?> values;
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(settingsFolder, name)));
		try {
			values = (Map<String, ?>) in.readObject();
		} finally {
			in.close();
		}
		SharedPreferences.Editor editor = activity.settings.prefs.edit().clear();
		for (Map.Entry<String, ?> entry : values.entrySet()) {
			Object value = entry.getValue();
			if (value instanceof Boolean)
				editor.putBoolean(entry.getKey(), (Boolean) value);
			else if (value instanceof Integer)
				editor.putInt(entry.getKey(), (Integer) value);
			else if (value instanceof Long)
				editor.putLong(entry.getKey(), (Long) value);
			else if (value instanceof Float)
				editor.putFloat(entry.getKey(), (Float) value);
			else if (value instanceof Set)
				editor.putStringSet(entry.getKey(), (Set<String>) value);
			else
				editor.putString(entry.getKey(), (String) value);
		}
		return editor.commit();
	}

	final void resetPreferences() {
		activity.settings.prefs.edit().clear().commit();
	}

	// The database is closed first, so that its file holds every change.
	final boolean backupDatabase(String name) {
		LauncherModel.closeDatabase();
		dataFolder.mkdirs();
		return LauncherUtils.copyFile(activity.getDatabasePath(LauncherModel.DATABASE_NAME), new File(dataFolder, name));
	}

	final boolean restoreDatabase(String name) {
		LauncherModel.closeDatabase();
		return LauncherUtils.copyFile(new File(dataFolder, name), activity.getDatabasePath(LauncherModel.DATABASE_NAME));
	}
}
