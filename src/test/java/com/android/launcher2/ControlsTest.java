/*
 * End-to-end checks of the launcher activity under Robolectric, covering its dialogs, menus,
 * action intents, gestures, licence check, widget hosting and restored state. Each test first
 * seeds preferences or the item database, then builds the launcher with start, which runs setup
 * and drains the main looper so saved items are bound before any assertion. Saved state is read
 * back from the database with stored, so assertions cover both the views and what was written.
 */
package com.android.launcher2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;

import com.aldaria.hololauncher.SearchWidgetInfo;
import com.aldaria.hololauncher.ShuffleActivity;
import com.aldaria.hololauncher.hd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The launcher's dialogs, menus, actions, gestures, licence, widgets and state. */
@RunWith(RobolectricTestRunner.class)
public class ControlsTest {

	/**
	 * The test application; casting it to LauncherApplication gives access to shared fields such
	 * as editItem and settingsChanged.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Builds the intent the launcher treats as one of its own actions: ACTION_LAUNCHER aimed at
	 * the launcher class, with the action name, such as DOCK or PREVIEWS, in the ACTION extra.
	 */
	static Intent action(String action) {
		return new Intent(Launcher.ACTION_LAUNCHER).setClass(RuntimeEnvironment.getApplication(),
				com.aldaria.hololauncher.Launcher.class).putExtra("ACTION", action);
	}

	/**
	 * setup runs create, start and resume and makes the activity visible. Draining the main looper
	 * afterwards lets posted binding finish before a test looks at the workspace.
	 */
	static ActivityController<com.aldaria.hololauncher.Launcher> start(Intent intent) {
		ActivityController<com.aldaria.hololauncher.Launcher> controller = Robolectric
				.buildActivity(com.aldaria.hololauncher.Launcher.class, intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	/**
	 * Reads every saved item back through LauncherModel.loadItems, passing a new empty map on each
	 * call.
	 */
	private static List<ItemInfo> stored() {
		return LauncherModel.loadItems(RuntimeEnvironment.getApplication(), new HashMap<Long, ItemInfo>());
	}

	/**
	 * Commits a string preference, so the value is in place before the launcher is built.
	 */
	private void put(String key, String value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
	}

	/**
	 * Dispatches one touch at x 100 and the given y, with the caller's time as the event time, so
	 * the gap between events sets the swipe speed.
	 */
	private static void touch(Launcher launcher, long time, int action, float y) {
		launcher.dispatchTouchEvent(MotionEvent.obtain(0, time, action, 100, y, 0));
	}

	/**
	 * Clicks a dialog list row with a real row view, then drains the looper so that anything the
	 * click posts, such as a second dialog, has run.
	 */
	private static void clickRow(AlertDialog dialog, int row) {
		android.widget.ListView list = dialog.getListView();
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void addDialogAddsALauncherActionAndTheSearchBar() {
		Launcher launcher = start(new Intent(Intent.ACTION_MAIN)).get();
		shadowOf(launcher).clickMenuItem(Launcher.MENU_ADD);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog add = (AlertDialog) ShadowDialog.getLatestDialog();
		// The launcher marks itself as waiting for a result while the Add dialog is open.
		assertTrue(launcher.waitingForResult);
		// Row 0 of Add opens the actions dialog, and its row 1 adds the PREVIEWS shortcut at cell
		// (0, 0) of screen 2. Screen 2 is the default screen, since setting 3 is one-based.
		clickRow(add, 0);
		clickRow(launcher.actionsDialog, 1);
		ShortcutInfo previews = (ShortcutInfo) launcher.workspace.getScreen(2).getChildAt(0, 0).getTag();
		assertEquals("PREVIEWS", previews.intent.getStringExtra("ACTION"));
		// The saved item's title is the show_previews string, so the database holds the label as
		// well as the view.
		assertEquals(launcher.getString(R.string.show_previews), stored().get(0) instanceof ShortcutInfo
				? ((ShortcutInfo) stored().get(0)).title : null);
		// Tapping the new shortcut runs its action, which opens the previews in pageContainer.
		launcher.workspace.getScreen(2).getChildAt(0, 0).performClick();
		assertNotNull(launcher.pageContainer);
		launcher.closePreviews();

		shadowOf(launcher).clickMenuItem(Launcher.MENU_ADD);
		// Add is opened again, and row 2 starts the widget picker for a result.
		clickRow(add, 2);
		Intent picker = shadowOf(launcher).getNextStartedActivityForResult().intent;
		assertEquals(com.aldaria.hololauncher.appwidgetpicker.AppWidgetPickActivity.class.getName(),
				picker.getComponent().getClassName());
		// A result with custom_widget set to search_widget makes the launcher place its own search
		// bar in the next cell, (0, 1), and save it as a second item.
		shadowOf(launcher).receiveResult(picker, android.app.Activity.RESULT_OK,
				new Intent().putExtra("custom_widget", "search_widget"));
		assertTrue(launcher.workspace.getScreen(2).getChildAt(0, 1) instanceof com.aldaria.hololauncher.view.SearchWidget);
		assertEquals(2, stored().size());
	}

	@Test
	public void editScreensFromSettingsAddsAndDeletesScreens() {
		// Mail is saved on screen 3 before start, so the test can follow it when screens shift and
		// then delete it with its screen.
		ShortcutInfo mail = LauncherTest.shortcut("Mail", ItemInfo.CONTAINER_DESKTOP, 3, 0, 0);
		Launcher launcher = start(action("EDIT_SCREENS")).get();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		Gallery gallery = dialog.findViewById(R.id.screens_gallery);
		assertEquals(5, gallery.getCount());

		// Adding a screen before index 1 moves every screen from index 1 on up by one: Mail goes
		// from 3 to 4, and the default screen index from 2 to 3.
		gallery.setSelection(1);
		dialog.findViewById(R.id.screens_add_before).performClick();
		assertEquals(6, launcher.workspace.getChildCount());
		assertEquals(6, gallery.getCount());
		assertEquals(6, launcher.settings.prefs.getDesktopPages());
		assertEquals(4, stored().get(0).screen);
		assertEquals(3, launcher.workspace.defaultScreen);

		// Index 4 now holds Mail's screen. Deleting it after confirmation removes its items from
		// the database and from itemCache.
		gallery.setSelection(4);
		dialog.findViewById(R.id.screens_delete).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(5, launcher.workspace.getChildCount());
		assertEquals(5, launcher.settings.prefs.getDesktopPages());
		assertTrue(stored().isEmpty());
		assertNull(launcher.itemCache.get(mail.id));
	}

	@Test
	public void removeTakesAnItemOffTheDesktopAndOutOfTheDatabase() {
		LauncherTest.shortcut("Mail", ItemInfo.CONTAINER_DESKTOP, 2, 1, 1);
		Launcher launcher = start(new Intent(Intent.ACTION_MAIN)).get();
		View mail = launcher.workspace.getScreen(2).getChildAt(1, 1);
		// A long click opens the item popup, which offers four actions for a desktop shortcut,
		// with Remove first.
		assertTrue(mail.performLongClick());
		ViewGroup actions = (ViewGroup) launcher.popupWindow.getContentView();
		assertEquals(4, actions.getChildCount());

		// Remove clears the cell, deletes the saved row and closes the popup, which leaves
		// popupWindow null.
		actions.getChildAt(0).performClick();
		assertNull(launcher.workspace.getScreen(2).getChildAt(1, 1));
		assertTrue(stored().isEmpty());
		assertNull(launcher.popupWindow);
	}

	@Test
	public void editAndMoveChangeTheItem() {
		LauncherTest.shortcut("Mail", ItemInfo.CONTAINER_DESKTOP, 2, 1, 1);
		Launcher launcher = start(new Intent(Intent.ACTION_MAIN)).get();
		android.widget.TextView mail = (android.widget.TextView) launcher.workspace.getScreen(2).getChildAt(1, 1);
		mail.performLongClick();
		((ViewGroup) launcher.popupWindow.getContentView()).getChildAt(1).performClick();
		// Edit passes the item through LauncherApplication.editItem and starts EditIconActivity
		// for a result.
		Intent edit = shadowOf(launcher).getNextStartedActivityForResult().intent;
		assertEquals(com.aldaria.hololauncher.view.EditIconActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals(mail.getTag(), ((LauncherApplication) context).editItem);
		// A result that holds only a new name is enough to rename both the view and the saved
		// item.
		shadowOf(launcher).receiveResult(edit, android.app.Activity.RESULT_OK,
				new Intent().putExtra(Intent.EXTRA_SHORTCUT_NAME, "Post"));
		assertEquals("Post", mail.getText().toString());
		assertEquals("Post", ((ShortcutInfo) stored().get(0)).title);

		mail.performLongClick();
		((ViewGroup) launcher.popupWindow.getContentView()).getChildAt(2).performClick();
		// Move adds a frame on top of dragLayer, and the drag touches are sent to that frame in
		// its own coordinates.
		shadowOf(Looper.getMainLooper()).idle();
		View frame = launcher.dragLayer.getChildAt(launcher.dragLayer.getChildCount() - 1);
		int[] at = new int[2];
		int[] origin = new int[2];
		mail.getLocationInWindow(at);
		frame.getLocationInWindow(origin);
		// The centre of the Mail view relative to the frame: the view's window position minus the
		// frame's, plus half the view's size.
		float x = at[0] - origin[0] + mail.getWidth() / 2f;
		float y = at[1] - origin[1] + mail.getHeight() / 2f;
		frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		// Dragging one cell width to the right moves Mail from cell (1, 1) to (2, 1).
		frame.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + mail.getWidth(), y, 0));
		frame.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x + mail.getWidth(), y, 0));
		assertEquals(2, stored().get(0).cellX);
		assertEquals(mail, launcher.workspace.getScreen(2).getChildAt(2, 1));
		// The frame removes itself once the drop is done.
		assertNull(frame.getParent());
	}

	@Test
	public void menuShowsItsItemsBySettingAndOpensTheirScreens() {
		// With the Add item switched off in settings, the other menu items must stay visible.
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putBoolean(context.getString(R.string.show_menu_add_key), false).commit();
		Launcher launcher = start(new Intent(Intent.ACTION_MAIN)).get();
		RoboMenu menu = new RoboMenu(launcher);
		launcher.onCreateOptionsMenu(menu);
		// Both menu callbacks are called in framework order; the visibility checks read the menu
		// after onPrepareOptionsMenu.
		launcher.onPrepareOptionsMenu(menu);
		assertFalse(menu.findItem(Launcher.MENU_ADD).isVisible());
		assertTrue(menu.findItem(Launcher.MENU_PREFERENCES).isVisible());

		assertTrue(shadowOf(launcher).clickMenuItem(Launcher.MENU_PREFERENCES));
		assertEquals("com.aldaria.hololauncher.SettingsActivity",
				shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
		// Lock desktop writes the lock straight into the launcher's settings.
		shadowOf(launcher).clickMenuItem(Launcher.MENU_LOCK_DESKTOP);
		assertTrue(launcher.settings.prefs.isDesktopLocked());
	}

	@Test
	public void actionIntentsRunTheirActions() {
		// DOCK hides the dock at start, and the same action later shows it again, so DOCK toggles.
		ActivityController<com.aldaria.hololauncher.Launcher> controller = start(action("DOCK"));
		Launcher launcher = controller.get();
		assertEquals(View.GONE, launcher.dock.getVisibility());

		// newIntent delivers each further action to the running launcher instead of creating a new
		// one.
		controller.newIntent(action("SHUFFLE"));
		assertEquals(ShuffleActivity.class.getName(),
				shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
		controller.newIntent(action("DOCK"));
		assertEquals(View.VISIBLE, launcher.dock.getVisibility());
		controller.newIntent(action("DRAWER"));
		assertTrue(launcher.isAllAppsVisible());
		// A plain home intent closes the drawer.
		controller.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
		assertFalse(launcher.isAllAppsVisible());
	}

	@Test
	public void swipeDownRunsItsStoredApp() {
		// With swipe_down set to APP, the gesture launches the intent stored as a URI in
		// swipe_down_app_intent.
		put(context.getString(R.string.swipe_down_key), "APP");
		Intent mail = new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName("com.example", "com.example.Mail"));
		put("swipe_down_app_intent", mail.toUri(0));
		Launcher launcher = start(new Intent(Intent.ACTION_MAIN)).get();
		long t = SystemClock.uptimeMillis();
		// Moving from y 50 to 400 in 50 ms is a fast downward swipe over the desktop.
		touch(launcher, t, MotionEvent.ACTION_DOWN, 50);
		touch(launcher, t + 20, MotionEvent.ACTION_MOVE, 200);
		touch(launcher, t + 40, MotionEvent.ACTION_MOVE, 350);
		touch(launcher, t + 50, MotionEvent.ACTION_UP, 400);
		assertEquals("com.example.Mail", shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void dockItemSwipeRunsItsOwnGestureWithPlusOnly() {
		ShortcutInfo phone = LauncherTest.shortcut("Phone", ItemInfo.CONTAINER_DOCK, 0, 1, 0);
		// The dock item's swipe-up is stored under swipe_up_ followed by its id, separate from the
		// desktop gestures.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("swipe_up_" + phone.id, "DRAWER").commit();
		Launcher launcher = start(new Intent(Intent.ACTION_MAIN)).get();
		for (boolean plus : new boolean[] { false, true }) {
			// The test's own paid licence.
			launcher.setLicensed(plus);
			long t = SystemClock.uptimeMillis();
			// An upward swipe from y 430 to 300 that starts on the dock must open the drawer only
			// while the licence is set.
			touch(launcher, t, MotionEvent.ACTION_DOWN, 430);
			touch(launcher, t + 20, MotionEvent.ACTION_MOVE, 380);
			touch(launcher, t + 40, MotionEvent.ACTION_MOVE, 320);
			touch(launcher, t + 50, MotionEvent.ACTION_UP, 300);
			assertEquals(plus, launcher.isAllAppsVisible());
		}
	}

	@Test
	public void keepInMemoryStartsTheServiceWithTheLauncher() {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putBoolean(context.getString(R.string.keep_in_memory_key), true).commit();
		Launcher launcher = start(new Intent(Intent.ACTION_MAIN)).get();
		assertEquals(com.aldaria.hololauncher.LauncherService.class.getName(),
				shadowOf(launcher).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void doubleTapIsPlusOnly() {
		put(context.getString(R.string.double_tap_key), "SHUFFLE");
		Launcher launcher = start(new Intent(Intent.ACTION_MAIN)).get();
		for (int i = 0; i < 2; i++) {
			// Rounds start a second apart, so the taps of the second round are not taken as part
			// of the first.
			long t = SystemClock.uptimeMillis() + 1000 * i;
			touch(launcher, t, MotionEvent.ACTION_DOWN, 100);
			touch(launcher, t + 10, MotionEvent.ACTION_UP, 100);
			touch(launcher, t + 100, MotionEvent.ACTION_DOWN, 100);
			touch(launcher, t + 110, MotionEvent.ACTION_UP, 100);
			// Advancing the clock by a second lets any delayed gesture callbacks run before the
			// test checks for a started activity.
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
			Intent started = shadowOf(launcher).getNextStartedActivity();
			if (i == 0) {
				// Without the licence the double tap starts nothing; the licence is then granted
				// for the second round.
				assertNull(started);
				launcher.setLicensed(true);
			} else {
				assertEquals(ShuffleActivity.class.getName(), started.getComponent().getClassName());
			}
		}
	}

	@Test
	public void previewsGoToTheTappedScreen() {
		// PREVIEWS opens the page container with one preview for each screen, five by default.
		Launcher launcher = start(action("PREVIEWS")).get();
		PageContainer previews = launcher.pageContainer;
		assertEquals(5, previews.getChildCount());
		// Tapping preview 3 switches to screen 3, closes the container and detaches it from its
		// parent.
		previews.getChildAt(3).performClick();
		assertEquals(3, launcher.workspace.getCurrentPage());
		assertNull(launcher.pageContainer);
		assertNull(previews.getParent());
	}

	@Test
	public void searchBarStartsTheSearch() {
		LauncherModel.addItemToDatabase(context, SearchWidgetInfo.createSearchItem(), ItemInfo.CONTAINER_DESKTOP, 2, 0, 0);
		// With persistent_search_bar set to "2", a second bar is expected right after the
		// workspace in its parent, besides the one saved on screen 2.
		put(context.getString(R.string.persistent_search_bar_key), "2");
		Launcher launcher = start(new Intent(Intent.ACTION_MAIN)).get();
		ViewGroup column = (ViewGroup) launcher.workspace.getParent();
		assertTrue(column.getChildAt(column.indexOfChild(launcher.workspace) + 1)
				instanceof com.aldaria.hololauncher.view.SearchWidget);
		View bar = launcher.workspace.getScreen(2).getChildAt(0, 0);
		assertTrue(bar instanceof com.aldaria.hololauncher.view.SearchWidget);
		// The voice button is expected to be hidden here, so only the search button is clicked.
		assertEquals(View.GONE, bar.findViewById(R.id.sw_voice_button_container).getVisibility());
		bar.findViewById(R.id.sw_search_button_container).performClick();
		assertEquals(SearchManager.INTENT_ACTION_GLOBAL_SEARCH, shadowOf(launcher).getNextStartedActivity().getAction());
	}

	/** The licence server stand-in: it always refuses. */
	static final class RefusingServer extends com.android.a.a.b {
		/**
		 * Answers each call to a at once, passing 1 and two nulls to the listener.
		 */
		@Override
		public void a(com.android.a.a.e listener) {
			listener.a(1, null, null);
		}

		/**
		 * b is overridden with an empty body, so calls to it have no effect.
		 */
		@Override
		public void b(com.android.a.a.e listener) {
		}
	}

	@Test
	public void licenceStaysRefused() throws Exception {
		// Removing the licence action from the shadow's unbindable actions lets the bind go
		// through, and the next call routes that intent to RefusingServer.
		shadowOf(ShadowInstrumentation.getInstrumentation()).getUnbindableActions().remove(TestLauncherApplication.LICENSE_SERVICE);
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				new Intent(TestLauncherApplication.LICENSE_SERVICE).setPackage("com.aldaria.hololauncherplus"),
				new ComponentName("com.aldaria.hololauncherplus", "LicenseService"), new RefusingServer());
		Launcher launcher = start(new Intent(Intent.ACTION_MAIN)).get();
		// The check completes asynchronously, so the loop waits up to 100 rounds of 10 ms for a
		// non-zero lc value in the checker's preferences.
		for (int i = 0; i < 100 && launcher.licenseChecker.preferences.getLong("lc") == 0; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(launcher.licenseChecker.preferences.getLong("lc") > 0);
		assertFalse(launcher.isUnlocked());
		// After the refusal, the service reference is cleared and the connection is unbound.
		assertNull(launcher.licenseService);
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections()
				.contains(launcher.licenseConnection));

		// A licensed answer whose signature doesn't verify leaves it refused too.
		launcher.licenseListener.a(0, "licensed", "signature");
		assertFalse(launcher.isUnlocked());
	}

	@Test
	public void widgetIsBoundSizedAndItsIdFreedWhenRemoved() throws Exception {
		AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
		provider.provider = new ComponentName("com.example", "com.example.Clock");
		provider.minWidth = 150;
		provider.minHeight = 50;
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
		widgets.addInstalledProvider(provider);
		widgets.setAllowedToBindAppWidgets(true);
		List<Integer> deleted = new ArrayList<Integer>();
		// AppWidgetHost's static sService is replaced with a proxy that returns null for every
		// call and records args[1] of each deleteAppWidgetId call, so the freed id can be checked.
		Class<?> service = Class.forName("com.android.internal.appwidget.IAppWidgetService");
		ReflectionHelpers.setStaticField(AppWidgetHost.class, "sService", Proxy.newProxyInstance(
				service.getClassLoader(), new Class<?>[] { service }, (proxy, method, args) -> {
					if (method.getName().equals("deleteAppWidgetId")) {
						deleted.add((Integer) args[1]);
					}
					return null;
				}));
		ActivityController<com.aldaria.hololauncher.Launcher> controller = start(new Intent(Intent.ACTION_MAIN));
		Launcher launcher = controller.get();
		// The widget host listens while the launcher runs and stops listening when the launcher is
		// stopped.
		assertTrue(shadowOf(launcher.appWidgetHost).isListening());

		// The picker result is delivered directly. The Clock provider's minimum of 150 by 50 is
		// expected to take 2 columns once it is saved.
		launcher.onActivityResult(Launcher.REQUEST_PICK_APPWIDGET, android.app.Activity.RESULT_OK, new Intent()
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, provider.provider));
		View widget = launcher.workspace.getScreen(2).getChildAt(0, 0);
		// The widget view is tagged with a PendingWidgetInfo that holds id 7.
		assertEquals(7, ((PendingWidgetInfo) widget.getTag()).appWidgetId);
		assertEquals(2, ((PendingWidgetInfo) stored().get(0)).spanX);

		// Remove, the first popup action, should free id 7. The test waits without draining the
		// looper, so the deletion is expected to happen on another thread.
		widget.performLongClick();
		((ViewGroup) launcher.popupWindow.getContentView()).getChildAt(0).performClick();
		for (int i = 0; i < 100 && deleted.isEmpty(); i++) {
			Thread.sleep(10);
		}
		assertEquals(7, (int) deleted.get(0));
		controller.stop();
		assertFalse(shadowOf(launcher.appWidgetHost).isListening());
	}

	@Test
	public void placeIsRestoredAndSystemDialogsClose() throws Exception {
		ActivityController<com.aldaria.hololauncher.Launcher> controller = start(new Intent(Intent.ACTION_MAIN));
		((Launcher) controller.get()).workspace.setCurrentPage(4);
		// Pausing saves the current page as screen in the launcher_state preferences, and the loop
		// waits until that value reads 4.
		controller.pause();
		for (int i = 0; i < 100 && context.getSharedPreferences("launcher_state", 0).getInt("screen", -1) != 4; i++) {
			Thread.sleep(10);
		}
		// A changed setting rebuilds the launcher, which comes back to its place.
		((LauncherApplication) context).settingsChanged = true;
		// Resuming with settingsChanged set destroys this instance and builds a new one, which
		// controller.get then returns.
		Launcher old = controller.get();
		controller.resume();
		shadowOf(Looper.getMainLooper()).idle();
		Launcher launcher = controller.get();
		// The restored page may be applied after posted work runs, so the loop keeps draining the
		// looper until it reads 4.
		for (int i = 0; i < 100 && launcher.workspace.getCurrentPage() != 4; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(old.isDestroyed());
		assertEquals(4, launcher.workspace.getCurrentPage());

		launcher.showEditScreens();
		// A broadcast closing system dialogs must dismiss the edit screens dialog and clear
		// waitingForResult.
		launcher.waitingForResult = true;
		context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(launcher.editScreensDialog);
		assertFalse(launcher.waitingForResult);
	}

	@Test
	public void screensStayBetweenOneAndNine() {
		// Starting at nine screens, adding one more is refused with a toast and the count stays at
		// 9.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("desktop_pages", 9).commit();
		Launcher launcher = start(action("EDIT_SCREENS")).get();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.screens_add_after).performClick();
		assertEquals(9, launcher.workspace.getChildCount());
		assertEquals(context.getString(R.string.message_cannot_add_desktop_screen), ShadowToast.getTextOfLatestToast());

		// Eight screens are removed directly, leaving one. Deleting that last screen is refused,
		// and the page count setting reads 1.
		for (int i = 0; i < 8; i++) {
			launcher.workspace.removeScreen(0);
		}
		dialog.findViewById(R.id.screens_delete).performClick();
		assertEquals(1, launcher.workspace.getChildCount());
		assertEquals(1, launcher.settings.prefs.getDesktopPages());
		assertEquals(context.getString(R.string.message_cannot_delete_desktop_screen), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void defaultScreenIsSetOneBasedAndGoesWithItsScreen() {
		Launcher launcher = start(action("EDIT_SCREENS")).get();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		Gallery gallery = dialog.findViewById(R.id.screens_gallery);
		// Home on gallery index 1 stores 2 in the one-based setting and 1 as the workspace's
		// zero-based index.
		gallery.setSelection(1);
		dialog.findViewById(R.id.screens_home).performClick();
		assertEquals(2, launcher.settings.prefs.getDefaultScreen());
		assertEquals(1, launcher.workspace.defaultScreen);

		// Moving the home screen left swaps it with index 0, and both values follow: index 0 and
		// setting 1.
		dialog.findViewById(R.id.screens_move_left).performClick();
		assertEquals(0, launcher.workspace.defaultScreen);
		assertEquals(1, launcher.settings.prefs.getDefaultScreen());
		gallery.setSelection(0);
		// Screen 0 has no screen to its left, so the swap is refused with a toast.
		dialog.findViewById(R.id.screens_move_left).performClick();
		assertEquals(context.getString(R.string.message_cannot_swap_desktop_screen), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void folderClosesWhenRemovingLeavesOneItem() {
		FolderInfo folder = new FolderInfo();
		folder.title = "Tools";
		// The folder is saved first so that its id exists; both shortcuts then use that id as
		// their container.
		LauncherModel.addItemToDatabase(context, folder, ItemInfo.CONTAINER_DESKTOP, 2, 0, 0);
		LauncherTest.shortcut("Clock", folder.id, 0, 0, 0);
		LauncherTest.shortcut("Notes", folder.id, 0, 1, 0);
		Launcher launcher = start(new Intent(Intent.ACTION_MAIN)).get();
		// Tapping the folder icon opens the folder as openFolder.
		launcher.workspace.getScreen(2).getChildAt(0, 0).performClick();
		Folder open = launcher.openFolder;

		// Removing Notes leaves one item, which closes the folder; the icon and the saved folder
		// then each hold one item.
		open.content.getChildAt(1, 0).performLongClick();
		((ViewGroup) launcher.popupWindow.getContentView()).getChildAt(0).performClick();
		assertNull(launcher.openFolder);
		assertEquals(1, ((FolderIcon) launcher.workspace.getScreen(2).getChildAt(0, 0)).getItemCount());
		assertEquals(1, ((FolderInfo) stored().get(0)).contents.size());
	}
}
