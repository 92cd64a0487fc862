/*
 * Drives the launcher activity under Robolectric to check start-up, scrolling, wallpaper offsets,
 * folders, the cell grid and the default screen. Items are written to the launcher database
 * through LauncherModel before startLauncher builds the activity, so the started launcher shows
 * them. Preferences are either stored before start or changed on the running launcher and read
 * back from its views. Launches are checked through the intents Robolectric records.
 */
package com.android.launcher2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import com.aldaria.hololauncher.hd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home screen from its start, its scrolling, and folders. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	/**
	 * Builds the launcher for a home intent and runs it through create, start and resume. It then
	 * idles the main looper, so work posted during start-up has run before the caller reads any
	 * view.
	 */
	static Launcher startLauncher() {
		Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
		Launcher launcher = Robolectric.buildActivity(com.aldaria.hololauncher.Launcher.class, home).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return launcher;
	}

	/**
	 * Stores a shortcut whose intent targets the component com.example.<title>, in the given
	 * container at that screen and cell (x, y). Call it before startLauncher so the started
	 * launcher sees it; "Mail", for example, launches com.example.Mail.
	 */
	static ShortcutInfo shortcut(String title, long container, int screen, int x, int y) {
		ShortcutInfo info = new ShortcutInfo();
		info.title = title;
		info.intent = new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName("com.example", "com.example." + title));
		LauncherModel.addItemToDatabase(RuntimeEnvironment.getApplication(), info, container, screen, x, y);
		return info;
	}

	@Test
	public void startsOnTheDefaultScreenAndLaunchesAnItemFromTheDatabase() {
		// The dock is addressed as screen 0, cell (0, 0).
		shortcut("Mail", ItemInfo.CONTAINER_DESKTOP, 1, 2, 3);
		shortcut("Phone", ItemInfo.CONTAINER_DOCK, 0, 0, 0);
		Launcher launcher = startLauncher();

		// With no default screen stored, there are five screens and page 2 is current; Mail sits
		// on screen 1 at cell (2, 3).
		assertEquals(5, launcher.workspace.getChildCount());
		assertEquals(2, launcher.workspace.getCurrentPage());
		View mail = launcher.workspace.getScreen(1).getChildAt(2, 3);
		assertEquals("Mail", ((ShortcutInfo) mail.getTag()).title);
		assertNotNull(launcher.dock.getPage(0).getChildAt(0, 0));

		// Clicking the icon starts the stored intent, which Robolectric records instead of
		// launching.
		mail.performClick();
		Intent started = shadowOf(launcher).getNextStartedActivity();
		assertEquals("com.example.Mail", started.getComponent().getClassName());
	}

	@Test
	public void scrollsWithTheSettingsPushedLive() {
		Launcher launcher = startLauncher();
		Context context = launcher;
		// These values are changed after start-up, and the running workspace and drawer are
		// expected to follow them without a restart.
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString(context.getString(R.string.desktop_transition_effect_key), "3")
				.putBoolean(context.getString(R.string.desktop_infinite_scrolling_key), true)
				.putString(context.getString(R.string.desktop_scrolling_cache_key), "0")
				.putString(context.getString(R.string.drawer_scrolling_cache_key), "0").commit();
		Workspace workspace = launcher.workspace;
		assertEquals(PagedView.EFFECT_CUBE, workspace.transitionEffect);
		assertTrue(workspace.infiniteScrolling);

		// Infinite scrolling goes from the last screen on to the first.
		workspace.setCurrentPage(4);
		// Page 4 is the last of five, so asking for page 5 wraps to page 0; with infinite
		// scrolling off, the same request leaves page 4.
		workspace.snapToPage(5);
		assertEquals(0, workspace.getCurrentPage());

		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putBoolean(context.getString(R.string.desktop_infinite_scrolling_key), false).commit();
		workspace.setCurrentPage(4);
		workspace.snapToPage(5);
		assertEquals(4, workspace.getCurrentPage());
		// The scrolling cache too: with none, the screens scroll without layers.
		assertEquals(View.LAYER_TYPE_NONE, workspace.getScreen(4).getLayerType());
		// A scrolling cache of "0" is expected to give 0 for the drawer content too.
		assertEquals(0, launcher.appsCustomizeContent.scrollingCache());
	}

	@Test
	public void portraitWallpaperIsHeldAtItsCentreWhileTheScreensScroll() {
		Context context = RuntimeEnvironment.getApplication();
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putBoolean(context.getString(R.string.portrait_wallpaper_mode_key), true).commit();
		Workspace workspace = startLauncher().workspace;
		// Robolectric's wallpaper manager can't take offsets: detached, the workspace only computes them.
		((ViewGroup) workspace.getParent()).removeView(workspace);
		workspace.snapToPage(4);
		workspace.computeScroll();
		// Both the live offset and the end offset of an over-scroll stay at 0.5, the centre, even
		// after snapping to page 4.
		assertEquals(0.5f, workspace.wallpaperOffset, 0f);
		assertEquals(0.5f, new OverScrollState(workspace).endOffset, 0f);
	}

	@Test
	public void folderOpensLaunchesAndCloses() {
		FolderInfo folder = new FolderInfo();
		folder.title = "Tools";
		Context context = RuntimeEnvironment.getApplication();
		// The folder is stored before its shortcuts, whose container is folder.id; inside the
		// folder the screen is 0, and the cells are (0, 0) and (1, 0).
		LauncherModel.addItemToDatabase(context, folder, ItemInfo.CONTAINER_DESKTOP, 2, 0, 0);
		shortcut("Clock", folder.id, 0, 0, 0);
		shortcut("Notes", folder.id, 0, 1, 0);
		Launcher launcher = startLauncher();

		FolderIcon icon = (FolderIcon) launcher.workspace.getScreen(2).getChildAt(0, 0);
		assertEquals(2, icon.getItemCount());
		icon.performClick();
		Folder open = launcher.openFolder;
		assertNotNull(open);
		// Notes is at cell (1, 0) of the open folder's content.
		open.content.getChildAt(1, 0).performClick();
		assertEquals("com.example.Notes", shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

		// Back closes the folder: the launcher drops its reference and the folder view is
		// detached.
		launcher.onBackPressed();
		assertNull(launcher.openFolder);
		assertNull(open.getParent());
	}

	@Test
	public void cellsTakenOrOffTheGridRefuseAnItem() {
		// A bare 4 by 4 grid, built without a launcher.
		CellLayout layout = new CellLayout(RuntimeEnvironment.getApplication(), 4, 4);
		assertTrue(layout.addItem(new View(RuntimeEnvironment.getApplication()), 0, 0, 2, 2));
		// Refused because cell (1, 1) lies inside the 2 by 2 block at (0, 0).
		assertFalse(layout.addItem(new View(RuntimeEnvironment.getApplication()), 1, 1, 1, 1));
		// Refused because a span of 2 starting at column 3 reaches column 4, past the last column,
		// 3.
		assertFalse(layout.addItem(new View(RuntimeEnvironment.getApplication()), 3, 3, 2, 1));
		int[] cell = new int[2];
		// Columns 0 and 1 of rows 0 and 1 are taken, so the first free 2 by 2 area starts at
		// column 2, row 0.
		assertTrue(layout.findCellForSpan(cell, 2, 2));
		assertEquals(2, cell[0]);
		assertEquals(0, cell[1]);

		View removed = layout.getChildAt(0, 0);
		// Removing the view frees its cells again.
		layout.removeView(removed);
		assertTrue(layout.isAreaFree(0, 0, 2, 2));
	}

	@Test
	public void defaultScreenIsOneBasedAndKeptOnTheDesktop() {
		Context context = RuntimeEnvironment.getApplication();
		// 9 is beyond the five screens, and it ends up as the last screen, index 4.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("default_screen", 9).commit();
		Launcher launcher = startLauncher();
		assertEquals(4, launcher.workspace.defaultScreen);

		// The setting counts from 1, so 1 becomes screen index 0 once updateDefaultScreen reads it
		// again.
		launcher.settings.prefs.setDefaultScreen(1);
		launcher.workspace.updateDefaultScreen();
		assertEquals(0, launcher.workspace.defaultScreen);
	}
}
