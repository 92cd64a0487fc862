/*
 * Checks rules behind the settings screens with the open, pref, click and idle helpers of
 * SettingsActivityTest. They cover the free edition's trimming of list entries, summaries and grid
 * bars built from stored values, and backup file names. They also cover how backup and restore
 * treat an empty name, missing backups or storage, and a broken file. setUp runs AsyncTasks inline
 * and mounts external storage for every test, and single tests unmount it or write files when they
 * need another case.
 */
package com.aldaria.hololauncher;

import static com.aldaria.hololauncher.SettingsActivityTest.click;
import static com.aldaria.hololauncher.SettingsActivityTest.idle;
import static com.aldaria.hololauncher.SettingsActivityTest.open;
import static com.aldaria.hololauncher.SettingsActivityTest.pref;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;

import com.aldaria.hololauncher.hd.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest {

	@Before
	public void setUp() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@Test
	public void onlyPlusKeepsListsOfMoreThanThreeEntries() {
		SettingsActivity settings = open("none");
		// A standalone list with seven transition effects, values 0 to 6, is trimmed under each
		// edition in turn.
		ListPreference effects = new ListPreference(settings);
		effects.setEntries(R.array.transition_effect_entries);
		effects.setEntryValues(R.array.values_0_to_6);
		settings.plusEdition = true;
		settings.trimListEntries(effects);
		assertEquals(7, effects.getEntryValues().length);

		settings.plusEdition = false;
		// The free edition cuts the list to three, so the last kept is "Tablet" with value "2".
		settings.trimListEntries(effects);
		assertEquals(3, effects.getEntries().length);
		assertEquals("Tablet", effects.getEntries()[2]);
		assertEquals("2", effects.getEntryValues()[2]);
	}

	@Test
	public void summariesAndGridComeFromTheStoredValues() {
		// Values are committed before the screens open, so their summaries and dialog come from
		// these.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("swipe_down", "SHORTCUT").putString("swipe_down_shortcut_name", "Torch")
				.putString("home_key_action", "DRAWER").putString("long_press_menu_key", "APP")
				.putString("desktop_grid", "6 x 3").putInt("desktop_grid_rows", 6).putInt("desktop_grid_columns", 3).commit();
		SettingsActivity gestures = open("GesturesAndKeys");
		// A shortcut action shows its stored shortcut name rather than the action's entry.
		assertEquals("Torch", pref(gestures, R.string.swipe_down_key).getSummary());
		// Other actions show their entry, "App drawer" for DRAWER.
		assertEquals("App drawer", pref(gestures, R.string.home_key_action_key).getSummary());
		// An app action whose app was never stored has no name to show.
		assertNull(pref(gestures, R.string.long_press_menu_key_key).getSummary());

		SettingsActivity desktop = open("DesktopSettings");
		assertEquals("6 x 3", pref(desktop, R.string.desktop_grid_key).getSummary());
		click(desktop, pref(desktop, R.string.desktop_grid_key));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The bars start at the minimum of 2.
		assertEquals(4, ((SeekBar) dialog.findViewById(R.id.seekbar_rows)).getProgress());
		assertEquals(1, ((SeekBar) dialog.findViewById(R.id.seekbar_columns)).getProgress());
	}

	@Test
	public void backupNamesCarryTheDateAndTime() {
		// Four digits, two two-digit parts joined by dashes, an underscore, six digits and .bak.
		assertTrue(SettingsActivity.createBackupFileName().matches("\\d{4}-\\d\\d-\\d\\d_\\d{6}\\.bak"));
	}

	@Test
	public void anEmptyBackupNameRunsNothing() {
		SettingsActivity settings = open("BackupRestoreSettings");
		click(settings, pref(settings, R.string.backup_settings_key));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The name field is the first child of the dialog's custom frame and comes prefilled with
		// a .bak name.
		EditText name = (EditText) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
		assertTrue(name.getText().toString().endsWith(".bak"));
		name.setText("");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// An empty name leaves the same dialog as the latest, shows no toast and writes no backup.
		assertEquals(dialog, ShadowDialog.getLatestDialog());
		assertEquals(0, ShadowToast.shownToastCount());
		assertEquals(0, BackupManager.listSettingsBackups().size());
	}

	@Test
	public void restoreListsNothingWithoutBackupsOrStorage() {
		SettingsActivity settings = open("BackupRestoreSettings");
		click(settings, pref(settings, R.string.restore_settings_key));
		// With storage mounted but no backups, restore only shows a toast.
		assertEquals(settings.getString(R.string.no_backup_error), ShadowToast.getTextOfLatestToast());

		// With storage unmounted the restore shows the SD card error instead.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		click(settings, pref(settings, R.string.restore_shortcuts_key));
		assertEquals(settings.getString(R.string.sd_card_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aBrokenBackupFailsAndKeepsTheLauncherRunning() throws Exception {
		SettingsActivity settings = open("BackupRestoreSettings");
		// Writes text that is not a backup into the settings backup folder under external files,
		// so it is the only row listed.
		File folder = new File(settings.getExternalFilesDir(null), "backups/settings");
		folder.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(folder, "broken.bak"))) {
			out.write("not a backup".getBytes());
		}
		settings.settings.setIconPackName("Kept");

		click(settings, pref(settings, R.string.restore_settings_key));
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// The failure shows the unknown error toast, leaves the stored icon pack name as it was
		// and clears changesSuppressed.
		assertEquals(settings.getString(R.string.unknow_error_msg), ShadowToast.getTextOfLatestToast());
		assertEquals("Kept", settings.settings.getIconPackName());
		assertFalse(settings.changesSuppressed);
		// Two seconds of looper time, longer than the delay before the kill after a good restore,
		// and the process still runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}
