/*
 * Drives the settings activity as a user would under Robolectric. The open helper builds it with a
 * MAIN intent and taps a header in its list. The other helpers find preferences in the shown
 * fragment, tap their list rows, pick list-dialog entries and feed results back to
 * startActivityForResult calls. Each test then checks what reached AppPreferences, the default
 * shared preferences, the LauncherApplication's settingsChanged flag, started intents, dialogs or
 * files. AsyncTasks run inline and the main looper is drained after every step, so effects are
 * visible right after each call.
 */
package com.aldaria.hololauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import com.android.launcher2.LauncherApplication;
import com.android.launcher2.LauncherModel;
import com.android.launcher2.ShortcutInfo;
import com.aldaria.hololauncher.hd.R;
import com.aldaria.hololauncher.view.ActivityListActivity;
import com.aldaria.hololauncher.view.HideAppsActivity;
import com.aldaria.hololauncher.view.HomeReset;
import com.aldaria.hololauncher.view.SeekBarPreference;
import com.aldaria.hololauncher.view.SelectAppActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** Settings from its start, each screen as its header opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsActivityTest {

	/**
	 * Holds the controller of the activity from the latest open call; it is replaced on every
	 * open, and one test uses it to pause and resume that activity.
	 */
	static ActivityController<SettingsActivity> controller;

	@Before
	public void runTasksInline() {
		// AsyncTasks started by the screens run on the calling thread, so their work, such as
		// writing a backup, is done when the click returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	static void idle() {
		// Runs all messages queued on the main looper, such as dialog shows and fragment
		// transactions, before the next check.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts Settings as its notification does and taps the screen's header. */
	static SettingsActivity open(String screen) {
		controller = Robolectric.buildActivity(SettingsActivity.class,
				new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), SettingsActivity.class)).setup();
		// Drains the looper so the header list is filled before it is searched.
		idle();
		ListView headers = controller.get().getListView();
		for (int i = 0; i < headers.getCount(); i++) {
			PreferenceActivity.Header header = (PreferenceActivity.Header) headers.getItemAtPosition(i);
			// A header matches by its fragment class name, SettingsActivity$ plus the screen, or
			// by its id as a string; "none" matches neither, so the activity stays on the header
			// list. Every matching header is clicked.
			if ((SettingsActivity.class.getName() + "$" + screen).equals(header.fragment)
					|| screen.equals(String.valueOf(header.id))) {
				headers.performItemClick(null, i, i);
			}
		}
		// Lets the fragment transaction from the click finish so fragment() can find the screen.
		idle();
		return controller.get();
	}

	static PreferenceFragment fragment(Activity activity) {
		// Takes the first fragment of the manager, so it relies on the opened screen being the
		// first fragment added.
		return (PreferenceFragment) activity.getFragmentManager().getFragments().get(0);
	}

	static Preference pref(Activity activity, int key) {
		// Keys are passed as string resource ids and turned into the preference key text.
		return fragment(activity).findPreference(activity.getString(key));
	}

	/** A tap on the preference's row of the screen's list. */
	static void click(Activity activity, Preference preference) {
		ListView list = (ListView) fragment(activity).getView().findViewById(android.R.id.list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Adapter items are compared by identity to find the row of this preference object;
			// the row click goes through the list like a real tap, so the preference's own click
			// handling runs.
			if (list.getAdapter().getItem(i) == preference) {
				list.performItemClick(null, i, i);
			}
		}
		idle();
	}

	/** Opens a list preference and picks the entry of the value. */
	static void choose(Activity activity, int key, String value) {
		ListPreference list = (ListPreference) pref(activity, key);
		click(activity, list);
		// The dialog's rows follow the entry order, so the value's index in the entry values is
		// the row to click; for value "2" that is the third row.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, list.findIndexOfValue(value), 0);
		idle();
	}

	static void result(Activity activity, int requestCode, Intent data) {
		// Consumes the next activity started for result, so each call must pair with one such
		// start, and the request code checks which picker it was.
		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(requestCode, started.requestCode);
		// Delivers RESULT_OK with the given data to the activity, as the picker returning would.
		shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data);
		idle();
	}

	static AppPreferences prefs() {
		// A new AppPreferences each time, so values are read from storage after the screen wrote
		// them.
		return new AppPreferences(RuntimeEnvironment.getApplication());
	}

	static LauncherApplication app() {
		return (LauncherApplication) RuntimeEnvironment.getApplication();
	}

	static void png(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size; the PNG goes to target/screen-NAME.png
		// relative to the working directory.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen-" + name + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	public void headersOfTheFreeEditionOpenTheirScreens() throws Exception {
		SettingsActivity settings = open("none");
		png(settings, "SettingsActivity");
		ListView list = settings.getListView();
		boolean upgrade = false;
		for (int i = 0; i < list.getCount(); i++) {
			PreferenceActivity.Header header = (PreferenceActivity.Header) list.getItemAtPosition(i);
			// In the free edition no header may be the weather themes one, and at least one must
			// be the upgrade header.
			assertFalse(header.id == R.id.weather_themes_header);
			upgrade |= header.id == R.id.upgrade_header;
		}
		assertTrue(upgrade);

		settings = open("DesktopSettings");
		assertTrue(fragment(settings) instanceof SettingsActivity$DesktopSettings);
		png(settings, "DesktopSettings");
		// Opens by header id rather than fragment name; the upgrade header shows a dialog instead
		// of a screen.
		open(String.valueOf(R.id.upgrade_header));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void generalSetsTheDefaultLauncherThroughHomeReset() {
		SettingsActivity settings = open("GeneralSettings");
		assertNull(pref(settings, R.string.enable_widgets_overlapping_key));

		// Tapping the set-default row starts a HOME intent and leaves the HomeReset component
		// disabled.
		click(settings, pref(settings, R.string.set_default_launcher_key));
		Intent home = shadowOf(settings).getNextStartedActivity();
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		ComponentName reset = new ComponentName(settings, HomeReset.class);
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, settings.getPackageManager().getComponentEnabledSetting(reset));

		// Entry value "2" is stored as orientation 2 and shown as its "Landscape" entry in the
		// summary.
		choose(settings, R.string.screen_orientation_key, "2");
		assertEquals(2, prefs().getScreenOrientation());
		assertEquals("Landscape", pref(settings, R.string.screen_orientation_key).getSummary());
	}

	@Test
	public void keepInMemoryShowsANotificationThatOpensSettings() {
		SettingsActivity settings = open("GeneralSettings");
		click(settings, pref(settings, R.string.keep_in_memory_key));
		assertTrue(prefs().isKeepInMemory());
		assertTrue(app().settingsChanged);

		// The service is built on its own once the setting is on; it runs in the foreground with a
		// notification on the launcher_service channel whose content intent opens
		// SettingsActivity.
		LauncherService service = Robolectric.buildService(LauncherService.class).create().get();
		Notification notification = shadowOf(service).getLastForegroundNotification();
		assertEquals("launcher_service", notification.getChannelId());
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(SettingsActivity.class.getName(), open.getComponent().getClassName());
	}

	@Test
	public void desktopGridPickStoresRowsColumnsAndSummary() {
		SettingsActivity settings = open("DesktopSettings");
		click(settings, pref(settings, R.string.desktop_grid_key));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((SeekBar) dialog.findViewById(R.id.seekbar_rows)).setProgress(3);
		((SeekBar) dialog.findViewById(R.id.seekbar_columns)).setProgress(4);
		// Progress of 3 and 4 is stored as 5 rows and 6 columns, two more each since the bars
		// start at a minimum of 2, and the summary shows "5 x 6".
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(5, prefs().getDesktopGridRows());
		assertEquals(6, prefs().getDesktopGridColumns());
		assertEquals("5 x 6", pref(settings, R.string.desktop_grid_key).getSummary());

		// The free edition trims the transition effect list to three entries.
		assertEquals(3, ((ListPreference) pref(settings, R.string.desktop_transition_effect_key)).getEntries().length);
		click(settings, pref(settings, R.string.wallpaper_scrolling_key));
		// Toggling wallpaper scrolling disables the portrait wallpaper mode preference.
		assertFalse(pref(settings, R.string.portrait_wallpaper_mode_key).isEnabled());

		click(settings, pref(settings, R.string.edit_screens_key));
		// Edit screens starts the Launcher activity with an ACTION extra of EDIT_SCREENS.
		Intent edit = shadowOf(settings).getNextStartedActivity();
		assertEquals(Launcher.class.getName(), edit.getComponent().getClassName());
		assertEquals("EDIT_SCREENS", edit.getStringExtra("ACTION"));
	}

	@Test
	public void gesturesStoreThePickedAppAndShortcut() {
		SettingsActivity settings = open("GesturesAndKeys");
		assertNull(pref(settings, R.string.pinch_in_key));

		choose(settings, R.string.swipe_up_key, "APP");
		// Peeks rather than takes, so result() below can still consume this start.
		IntentForResult picker = shadowOf(settings).peekNextStartedActivityForResult();
		assertEquals(SelectAppActivity.class.getName(), picker.intent.getComponent().getClassName());
		assertEquals("swipe_up_app_name", picker.intent.getStringExtra(SelectAppActivity.appNameKey));
		// Request code 1 carries back the picked app, under the same name and component keys the
		// picker was given.
		result(settings, 1, new Intent().putExtra(SelectAppActivity.appNameKey, "swipe_up_app_name")
				.putExtra(SelectAppActivity.appNameValue, "Mail")
				.putExtra(SelectAppActivity.appComponentKey, "swipe_up_app_component")
				.putExtra(SelectAppActivity.appComponentValue, "com.example/.Mail"));
		// Pauses and resumes the activity, as when coming back from the picker, before stored
		// values and summary are read.
		controller.pause().resume();
		assertEquals("APP", prefs().getSwipeUp());
		assertEquals("com.example/.Mail", prefs().getRawValue("swipe_up_app_component"));
		assertEquals("Mail", pref(settings, R.string.swipe_up_key).getSummary());

		choose(settings, R.string.home_key_action_key, "SHORTCUT");
		// Request code 2 returns the shortcut choice; naming the activities group makes the screen
		// start ActivityListActivity for result next.
		result(settings, 2, new Intent().putExtra(Intent.EXTRA_SHORTCUT_NAME, settings.getString(R.string.group_activities)));
		IntentForResult list = shadowOf(settings).peekNextStartedActivityForResult();
		assertEquals(ActivityListActivity.class.getName(), list.intent.getComponent().getClassName());
		Intent call = new Intent("android.intent.action.CALL_PRIVILEGED", Uri.parse("tel:123"));
		result(settings, 4, new Intent().putExtra(Intent.EXTRA_SHORTCUT_INTENT, call).putExtra(Intent.EXTRA_SHORTCUT_NAME, "Call"));
		assertEquals("Call", prefs().getRawValue("home_key_action_shortcut_name"));
		// The CALL_PRIVILEGED action given back is stored as ACTION_CALL, in Intent.toUri(0) form.
		assertEquals(new Intent(Intent.ACTION_CALL, Uri.parse("tel:123")).toUri(0), prefs().getRawValue("home_key_action_shortcut_intent"));
	}

	@Test
	public void drawerHidesAppsAndOffersTheFreeTabSettings() {
		SettingsActivity settings = open("DrawerSettings");
		// Here the drawer screen has no edit-tabs preference but keeps hide-recent-tab, and its
		// transition list is trimmed to three.
		assertNull(pref(settings, R.string.edit_tabs_key));
		assertNotNull(pref(settings, R.string.hide_recent_tab_key));
		assertEquals(3, ((ListPreference) pref(settings, R.string.drawer_transition_effect_key)).getEntries().length);

		click(settings, pref(settings, R.string.hide_apps_key));
		assertEquals(HideAppsActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

		choose(settings, R.string.drawer_style_key, "1");
		// Value "1" stores drawer style 1, marks settings changed and shows "Vertical list".
		assertEquals(1, prefs().getDrawerStyle());
		assertTrue(app().settingsChanged);
		assertEquals("Vertical list", pref(settings, R.string.drawer_style_key).getSummary());
	}

	@Test
	public void dockBackgroundPictureIsSavedAsDockPng() throws Exception {
		SettingsActivity settings = open("DockSettings");
		choose(settings, R.string.dock_background_key, "1");
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		// Choosing a picture background opens a two-row chooser; its first row leads to the image
		// pick answered below with request code 6.
		assertEquals(2, picker.getListView().getCount());
		picker.getListView().performItemClick(null, 0, 0);
		idle();

		File image = new File(settings.getCacheDir(), "picked.png");
		try (FileOutputStream out = new FileOutputStream(image)) {
			// A 40 by 10 PNG is written to the cache directory and returned as a file Uri.
			Bitmap.createBitmap(40, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		result(settings, 6, new Intent().setData(Uri.fromFile(image)));
		// The image is saved as files/images/dock.png and the background value "1" is kept.
		assertTrue(new File(settings.getFilesDir(), "images/dock.png").exists());
		assertEquals("1", prefs().getRawValue(settings.getString(R.string.dock_background_key)));
	}

	@Test
	public void iconPackDialogStoresThePickedPack() {
		// Registers one icon pack for this query, so the dialog lists two rows and row 1 is this
		// pack.
		Intent query = new Intent(Intent.ACTION_MAIN).addCategory("com.fede.launcher.THEME_ICONPACK");
		ResolveInfo pack = new ResolveInfo();
		pack.activityInfo = new ActivityInfo();
		pack.activityInfo.packageName = "com.example.icons";
		pack.activityInfo.name = "com.example.icons.Main";
		pack.nonLocalizedLabel = "Example icons";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(query, pack);

		SettingsActivity settings = open("AppearanceSettings");
		click(settings, pref(settings, R.string.icon_pack_key));
		ListView packs = ShadowAlertDialog.getLatestAlertDialog().getListView();
		assertEquals(2, packs.getCount());
		packs.performItemClick(null, 1, 1);
		idle();
		AppPreferences prefs = prefs();
		assertEquals("Example icons", prefs.getIconPackName());
		// Picking it stores the label, the type lptheme and the package name.
		assertEquals("lptheme", prefs.getIconPackType());
		assertEquals("com.example.icons", prefs.getIconPackPackage());
		assertEquals("Example icons", pref(settings, R.string.icon_pack_key).getSummary());

		choose(settings, R.string.folder_background_key, "3");
		// Folder background value "3" starts a picker for result with request code 5.
		assertEquals(5, shadowOf(settings).getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void desktopIconSizeReachesTheLauncher() {
		SettingsActivity settings = open("AppearanceSettings");
		// Cleared first so the check below shows the dialog itself set the flag.
		app().settingsChanged = false;
		SeekBarPreference size = (SeekBarPreference) pref(settings, R.string.desktop_icon_size_key);
		click(settings, size);
		// Progress is set by calling the listener directly with 120 as a user change; the positive
		// button then stores it as an int under the preference key.
		size.onProgressChanged(null, 120, true);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(120, PreferenceManager.getDefaultSharedPreferences(settings).getInt(size.getKey(), 0));
		assertTrue(app().settingsChanged);
	}

	@Test
	public void unreadCountsOpenTheNotifierStorePage() {
		SettingsActivity settings = open("UnreadCountsSettings");
		click(settings, fragment(settings).findPreference("holo_notifier"));
		Intent store = shadowOf(settings).getNextStartedActivity();
		assertEquals("http://play.google.com/store/apps/details?id=com.aldaria.notifier", store.getDataString());
	}

	@Test
	public void backupThenRestoreBringsSettingsAndDesktopBack() {
		// Backups need mounted external storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShortcutInfo mail = new ShortcutInfo();
		mail.title = "Mail";
		// Puts one shortcut titled Mail on the desktop so the database backup has a row to bring
		// back.
		LauncherModel.addItemToDatabase(RuntimeEnvironment.getApplication(), mail, ShortcutInfo.CONTAINER_DESKTOP, 0, 0, 0);
		prefs().setIconPackName("Before");
		SettingsActivity settings = open("BackupRestoreSettings");

		click(settings, pref(settings, R.string.backup_settings_key));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		click(settings, pref(settings, R.string.backup_shortcuts_key));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// Each confirmed backup dialog leaves one file of its kind, and backing up does not kill
		// the process.
		assertEquals(1, BackupManager.listSettingsBackups().size());
		assertEquals(1, BackupManager.listDatabaseBackups().size());
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));

		// Both the setting and the shortcut change after the backup, so the restore must undo
		// each.
		prefs().setIconPackName("After");
		LauncherModel.deleteItemFromDatabase(RuntimeEnvironment.getApplication(), mail);
		for (int key : new int[] { R.string.restore_settings_key, R.string.restore_shortcuts_key }) {
			click(settings, pref(settings, key));
			// Each restore first lists backups, where row 0 is the one just made, then asks for
			// confirmation.
			ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
			idle();
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			idle();
		}
		assertEquals("Before", prefs().getIconPackName());
		// Reads the favorites table straight from the launcher database file to see the restored
		// row.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(settings.getDatabasePath(LauncherModel.DATABASE_NAME).getPath(), null, 0);
		assertEquals("Mail", DatabaseUtils.stringForQuery(db, "SELECT title FROM favorites", null));
		db.close();
		// After one second of looper time the process has been killed, so the restore schedules
		// the kill on a delay.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void aboutShowsTheVersionAndOpensTheStore() {
		SettingsActivity settings = open("AboutSettings");
		assertEquals("Holo Launcher 1.0", pref(settings, R.string.launcher_version_key).getTitle());
		assertEquals("Stable versions", pref(settings, R.string.auto_update_key).getSummary());
		click(settings, pref(settings, R.string.rate_key));
		assertEquals("http://play.google.com/store/apps/details?id=com.aldaria.hololauncher.hd",
				shadowOf(settings).getNextStartedActivity().getDataString());
		click(settings, fragment(settings).findPreference("pref_more_apps"));
		// More apps opens a developer page on the store; only its prefix is checked.
		assertTrue(shadowOf(settings).getNextStartedActivity().getDataString().startsWith("http://play.google.com/store/apps/developer"));
	}

	@Test
	public void everyColourSettingSavesThePickedColour() {
		// Pairs of screen name and preference key; each pair opens a fresh activity.
		Object[][] colours = {
				{ "DrawerSettings", R.string.drawer_background_color_key },
				{ "AppearanceSettings", R.string.color_theme_key },
				{ "AppearanceSettings", R.string.folder_label_color_key },
				{ "AppearanceSettings", R.string.desktop_label_color_key },
				{ "AppearanceSettings", R.string.drawer_label_color_key },
				{ "AppearanceSettings", R.string.drawer_tab_color_key },
				{ "UnreadCountsSettings", R.string.badge_background_color_key },
				{ "UnreadCountsSettings", R.string.badge_text_color_key },
				{ "UnreadCountsSettings", R.string.badge_ring_color_key } };
		for (Object[] colour : colours) {
			SettingsActivity settings = open((String) colour[0]);
			// Reset per pair so each assertion below shows that this pair's pick set the flag.
			app().settingsChanged = false;
			click(settings, pref(settings, (Integer) colour[1]));
			Dialog picker = ShadowDialog.getLatestDialog();
			((EditText) picker.findViewById(R.id.color_picker_hex)).setText("123456");
			// Hex 123456 is saved with full alpha as 0xFF123456.
			picker.findViewById(R.id.color_picker_ok).performClick();
			String key = settings.getString((Integer) colour[1]);
			// The key text is the assertion message, naming the failing preference.
			assertEquals(key, 0xFF123456, prefs().getInt(key, 0));
			assertTrue(key, app().settingsChanged);
		}
	}
}
