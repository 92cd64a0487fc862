/*
 * Robolectric tests of the launcher's app drawer. Apps and widget providers are registered through
 * the shadow package manager and widget manager, the launcher is started, and the tests check the
 * drawer's tabs, background loading of widget previews, dragging an app onto the desktop with
 * cells making room, and settings that apply while the drawer is open. Static helpers build those
 * fakes and move the main looper forward after each action, so posted work and animations run
 * before anything is asserted. The preview loader tests drive a loader thread of their own and
 * interrupt it at the end.
 */
package com.android.launcher2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldaria.hololauncher.hd.R;

import java.time.Duration;
import java.util.HashMap;
import java.util.Stack;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** The drawer's tabs of apps and widgets, and dragging from it to the desktop. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

	/** A launchable app com.example.<label>/.Main. */
	public static void installApp(String label) {
		// The lowercased label names the package and its .Main class, so "Maps" becomes
		// com.example.maps/com.example.maps.Main, the class name the launch check expects.
		String pkg = "com.example." + label.toLowerCase();
		ComponentName component = new ComponentName(pkg, pkg + ".Main");
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		// addActivityIfNotPresent hands back the registered info; the label is set on it and
		// stored again with addOrUpdateActivity so the package manager reports it.
		ActivityInfo activity = pm.addActivityIfNotPresent(component);
		activity.nonLocalizedLabel = label;
		pm.addOrUpdateActivity(activity);
		// A launcher's app query returns only activities matching MAIN with the LAUNCHER category,
		// so without this filter the app would not show in the drawer.
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(component, filter);
	}

	/**
	 * Registers a widget provider with the shadow AppWidgetManager and returns its info. Unlike
	 * installApp the label keeps its case, the provider class lives in the test app's own package,
	 * and the preview image is one of the launcher's own drawables, so the loader has a real image
	 * to decode.
	 */
	static AppWidgetProviderInfo addWidget(String label) {
		Context context = RuntimeEnvironment.getApplication();
		AppWidgetProviderInfo info = new AppWidgetProviderInfo();
		info.provider = new ComponentName(context, "com.example." + label);
		info.providerInfo = new ActivityInfo();
		info.providerInfo.packageName = context.getPackageName();
		info.providerInfo.name = info.provider.getClassName();
		info.providerInfo.applicationInfo = context.getApplicationInfo();
		info.providerInfo.nonLocalizedLabel = label;
		info.previewImage = R.drawable.search_widget_preview;
		shadowOf(AppWidgetManager.getInstance(context)).addInstalledProvider(info);
		return info;
	}

	/**
	 * Polls up to 100 times, each round moving the main looper 50 ms ahead and sleeping 20 ms so
	 * background threads can post results; that allows about 2 s of real time and 5 s of looper
	 * time.
	 */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
		// Checked once more so that a condition that never came true fails the test here.
		assertTrue(done.getAsBoolean());
	}

	/**
	 * Starts the launcher, opens its drawer and idles the main looper so the drawer's pages are
	 * built before the caller inspects them.
	 */
	static Launcher openDrawer() {
		Launcher launcher = LauncherTest.startLauncher();
		launcher.showAllApps(false);
		shadowOf(Looper.getMainLooper()).idle();
		return launcher;
	}

	static void showTab(Launcher launcher, String tag) {
		// One second of looper time lets the tab change and the rebuilt pages settle.
		launcher.appsCustomizeTabHost.setCurrentTabByTag(tag);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/**
	 * On the app tabs the first page is a CellLayout; the widget tab uses WidgetPageLayout pages
	 * instead.
	 */
	static CellLayout appsPage(Launcher launcher) {
		return (CellLayout) launcher.appsCustomizeContent.getChildAt(0);
	}

	/** A touch of the drag layer at the middle of the cell of the current desktop screen. */
	static void touch(Launcher launcher, int action, float cellX, float cellY) {
		// Cell sizes come from the current desktop screen, so with cells of 80 by 100 pixels, cell
		// (1, 1) gives the point (120, 150).
		CellLayout screen = launcher.workspace.getScreen(launcher.workspace.getCurrentPage());
		float x = screen.cellWidth * (cellX + 0.5f);
		float y = screen.cellHeight * (cellY + 0.5f);
		// The event has down and event times of zero and no meta state.
		launcher.dragLayer.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	static Drawable preview(View widget) {
		// Null until a preview has been set, which is what the background loading tests poll for.
		return ((ImageView) widget.findViewById(R.id.widget_preview)).getDrawable();
	}

	/** The database helper is static: each test starts on its own database. */
	@Before
	public void freshDatabase() {
		LauncherModel.closeDatabase();
	}

	@Test
	public void drawerShowsTheInstalledAppsOfATabAndATapLaunchesOne() {
		installApp("Mail");
		installApp("Maps");
		Launcher launcher = openDrawer();
		assertTrue(launcher.isAllAppsVisible());
		// Five tabs in all, one of them the recent apps tab checked below.
		assertEquals(5, launcher.appsCustomizeTabHost.getTabWidget().getTabCount());
		// The Home button stands beside the scrolling tabs, whose edge fades where a tab runs on.
		View scroller = launcher.findViewById(R.id.tab_scroller);
		assertTrue(scroller.getRight() <= launcher.findViewById(R.id.home_button).getLeft());
		assertTrue(scroller.isHorizontalFadingEdgeEnabled());

		// The launcher itself is a hidden app.
		CellLayout page = appsPage(launcher);
		assertEquals(2, page.getItemContainer().getChildCount());
		// Mail takes cell (0, 0), so Maps is the second cell of the first row.
		TextView maps = (TextView) page.getChildAt(1, 0);
		assertEquals("Maps", maps.getText().toString());
		maps.performClick();
		// The shadow records the started activity instead of launching it.
		assertEquals("com.example.maps.Main", shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

		// An app installed meanwhile joins the tab.
		installApp("Notes");
		// The URI names the new package, and idling lets the drawer react to the broadcast before
		// the cells are counted.
		launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.notes")));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, appsPage(launcher).getItemContainer().getChildCount());

		// The launch is the recent tab's first app.
		showTab(launcher, "Recent_Apps");
		page = appsPage(launcher);
		// Only the Maps launch has happened, so the recent tab holds just that app.
		assertEquals(1, page.getItemContainer().getChildCount());
		assertEquals("Maps", ((AppInfo) page.getChildAt(0, 0).getTag()).title);

		launcher.onBackPressed();
		// One second lets the drawer finish closing before its visibility is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(launcher.isAllAppsVisible());
	}

	@Test
	public void widgetTabLoadsItsPreviewsInTheBackground() throws InterruptedException {
		// Five providers fill the first page and leave one widget for the second.
		for (String label : new String[] { "Agenda", "Clock", "Mail", "Notes", "Weather" }) {
			addWidget(label);
		}
		Launcher launcher = openDrawer();
		showTab(launcher, "All_Widgets");

		// Four widgets a page: the first page at once, the second in the background.
		assertEquals(2, launcher.appsCustomizeContent.getChildCount());
		WidgetPageLayout first = (WidgetPageLayout) launcher.appsCustomizeContent.getChildAt(0);
		assertEquals(4, first.getChildCount());
		assertEquals("Agenda", ((TextView) first.getChildAt(0).findViewById(R.id.widget_name)).getText().toString());
		for (int i = 0; i < 4; i++) {
			assertNotNull(preview(first.getChildAt(i)));
		}
		final WidgetPageLayout second = (WidgetPageLayout) launcher.appsCustomizeContent.getChildAt(1);
		// The second page's widget and preview arrive from the background, so this polls instead
		// of asserting at once.
		waitFor(() -> second.getChildCount() == 1 && preview(second.getChildAt(0)) != null);
		// Once every preview is in, no loading task is left on the paged view.
		assertTrue(launcher.appsCustomizeContent.runningTasks.isEmpty());
	}

	@Test
	public void draggedAppLandsOnTheDesktopAndInTheDatabase() {
		installApp("Mail");
		Launcher launcher = openDrawer();
		// A long press on the only app starts a drag, and the drawer closes so the desktop can
		// take the drop.
		appsPage(launcher).getChildAt(0, 0).performLongClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(launcher.getDragController().isDragging());
		assertFalse(launcher.isAllAppsVisible());

		// Crosshairs show on the screen while the drag is over cell (1, 1).
		touch(launcher, MotionEvent.ACTION_MOVE, 1, 1);
		int screen = launcher.workspace.getCurrentPage();
		assertTrue(launcher.workspace.getScreen(screen).crosshairs);
		// Releasing ends the drag, clears the crosshairs and places the shortcut in the cell under
		// the touch.
		touch(launcher, MotionEvent.ACTION_UP, 1, 1);
		assertFalse(launcher.getDragController().isDragging());
		assertFalse(launcher.workspace.getScreen(screen).crosshairs);
		ShortcutInfo dropped = (ShortcutInfo) launcher.workspace.getScreen(screen).getChildAt(1, 1).getTag();
		assertEquals("Mail", dropped.title);

		// With a fresh database the dropped app is the only saved item, so it comes first; the map
		// passed in is filled by item id.
		ShortcutInfo saved = (ShortcutInfo) LauncherModel.loadItems(launcher, new HashMap<Long, ItemInfo>()).get(0);
		assertEquals("Mail", saved.title);
		assertEquals(screen, saved.screen);
		assertEquals(1, saved.cellX);
		assertEquals(1, saved.cellY);
		// The saved intent names the app's activity.
		assertEquals("com.example.mail.Main", saved.intent.getComponent().getClassName());
	}

	@Test
	public void aTakenCellMakesRoomAfterAWhileAndTheDropKeepsIt() {
		installApp("Mail");
		// Notes sits on desktop screen 2 at cell (1, 1), the cell the drag aims at; touch works on
		// the current screen, so the test relies on screen 2 being the current page.
		ShortcutInfo notes = LauncherTest.shortcut("Notes", ItemInfo.CONTAINER_DESKTOP, 2, 1, 1);
		Context context = RuntimeEnvironment.getApplication();
		// With this setting on, the move below must not show crosshairs.
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putBoolean(context.getString(R.string.hide_crosshairs_key), true).commit();
		Launcher launcher = openDrawer();
		CellLayout screen = launcher.workspace.getScreen(2);
		View notesView = screen.getChildAt(1, 1);
		appsPage(launcher).getChildAt(0, 0).performLongClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		touch(launcher, MotionEvent.ACTION_MOVE, 1, 1);
		assertFalse(screen.crosshairs);
		// Right after the move the taken cell still holds Notes; nothing shifts before the delay.
		assertEquals(notesView, screen.getChildAt(1, 1));
		// After REORDER_DELAY of looper time Notes is pushed up to cell (1, 0), leaving (1, 1)
		// free.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Workspace.REORDER_DELAY));
		assertEquals(notesView, screen.getChildAt(1, 0));
		assertNull(screen.getChildAt(1, 1));

		// Over a free cell the items go back.
		touch(launcher, MotionEvent.ACTION_MOVE, 3, 3);
		assertEquals(notesView, screen.getChildAt(1, 1));

		// The release comes at once, with no wait, and still lands at (1, 1) while Notes stays
		// pushed.
		touch(launcher, MotionEvent.ACTION_MOVE, 1, 1);
		touch(launcher, MotionEvent.ACTION_UP, 1, 1);
		assertEquals("Mail", ((ShortcutInfo) screen.getChildAt(1, 1).getTag()).title);
		assertEquals(notesView, screen.getChildAt(1, 0));
		HashMap<Long, ItemInfo> saved = new HashMap<Long, ItemInfo>();
		LauncherModel.loadItems(launcher, saved);
		// The push is saved as well: Notes' row goes from 1 to 0.
		assertEquals(0, saved.get(notes.id).cellY);
	}

	@Test
	public void noRoomLeavesTheItemsInPlace() {
		Context context = RuntimeEnvironment.getApplication();
		// The loop fills both cells of this two by one grid, so nothing has a free cell to move
		// into.
		CellLayout layout = new CellLayout(context, 2, 1);
		for (int x = 0; x < 2; x++) {
			View item = new View(context);
			item.setTag(LauncherTest.shortcut("Item" + x, ItemInfo.CONTAINER_DESKTOP, 0, x, 0));
			layout.addItem(item, x, 0, 1, 1);
		}
		int[] span = new int[2];
		// A reorder at cell (0, 0) that finds no room returns -1, -1 instead of a cell and must
		// leave both items where they were.
		assertArrayEquals(new int[] { -1, -1 }, layout.performReorder(0, 0, 1, 1, 1, 1, null, new int[] { 0, 0 }, span, 0));
		assertEquals("Item0", ((ShortcutInfo) layout.getChildAt(0, 0).getTag()).title);
		assertEquals("Item1", ((ShortcutInfo) layout.getChildAt(1, 0).getTag()).title);
	}

	@Test
	public void aPreviewIsMadeOnceThenComesFromTheCache() throws InterruptedException {
		AppWidgetProviderInfo clock = addWidget("Clock");
		AppsCustomizePagedView pages = LauncherTest.startLauncher().appsCustomizeContent;
		// A loader separate from the drawer's, so the test can inspect its thread and request
		// stack and stop it.
		WidgetPreviewLoader loader = new WidgetPreviewLoader(pages, (byte) 0);
		PageLoadData size = new PageLoadData(0, null, 100, 50, null, null, null);
		final PagedViewWidget first = pages.createWidgetView(null, clock, pages);
		// Nothing is cached yet, so this load goes to the loader thread and the test waits for the
		// preview.
		loader.loadPreview(first, clock, size, 100);
		waitFor(() -> preview(first) != null);

		PagedViewWidget second = pages.createWidgetView(null, clock, pages);
		// The same provider at the same size is answered from the cache, so no request is left
		// pending.
		loader.loadPreview(second, clock, size, 100);
		assertTrue(loader.pendingRequests.requests.isEmpty());
		// Made smaller to fit the preview size.
		assertEquals(100, ((PreviewDrawable) preview(second)).getBitmap().getWidth());
		// Stops the loader's thread so it does not keep running after the test.
		loader.loaderThread.interrupt();
	}

	@Test
	public void aRequestDroppedJustBeforeItsTurnLeavesTheLoaderRunning() throws InterruptedException {
		AppWidgetProviderInfo clock = addWidget("Clock");
		AppsCustomizePagedView pages = LauncherTest.startLauncher().appsCustomizeContent;
		WidgetPreviewLoader loader = new WidgetPreviewLoader(pages, (byte) 0);
		// The drawer drops the first request between the loader's look at the stack and its pop.
		loader.pendingRequests.requests = new Stack() {
			int looks;

			@Override
			public synchronized int size() {
				int size = super.size();
				if (size != 0 && Thread.currentThread() == loader.loaderThread && looks++ == 1) {
					removeAllElements();
				}
				return size;
			}
		};
		PageLoadData data = new PageLoadData(0, null, 100, 50, null, null, null);
		loader.loadPreview(pages.createWidgetView(null, clock, pages), clock, data, 100);
		// After the vanished request the loader must go back to an untimed wait, which is the
		// WAITING state, or have ended.
		waitFor(() -> loader.loaderThread.getState() == Thread.State.WAITING || !loader.loaderThread.isAlive());
		PagedViewWidget second = pages.createWidgetView(null, clock, pages);
		// A later request must still get its preview, so the thread neither stalled nor died on
		// the empty pop.
		loader.loadPreview(second, clock, data, 100);
		waitFor(() -> preview(second) != null);
		loader.loaderThread.interrupt();
	}

	@Test
	public void hiddenAppsAndDrawerSettingsApplyLive() {
		installApp("Mail");
		installApp("Maps");
		Launcher launcher = openDrawer();
		Context context = launcher;
		// No looper idling follows the commit, so the checks below expect each change to take
		// effect at once.
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("drawer_hide_apps", launcher.settings.prefs.getDrawerHideApps() + ";com.example.mail/com.example.mail.Main")
				.putString(context.getString(R.string.drawer_transition_effect_key), "4")
				.putInt(context.getString(R.string.drawer_alpha_key), 50).commit();

		CellLayout page = appsPage(launcher);
		assertEquals(1, page.getItemContainer().getChildCount());
		assertEquals("Maps", ((AppInfo) page.getChildAt(0, 0).getTag()).title);
		// A setting value of 4 selects the stack transition.
		assertEquals(PagedView.EFFECT_STACK, launcher.appsCustomizeContent.transitionEffect);
		// An alpha setting of 50 is expected to give a black background with alpha byte 0x7f.
		assertEquals(0x7f000000, ((ColorDrawable) launcher.appsCustomizeTabHost.getBackground()).getColor());
	}
}
