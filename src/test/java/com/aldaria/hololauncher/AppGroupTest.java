/*
 * Checks the drawer's app groups built from TabPreferences. The first test installs three fake
 * apps and gives them install times and a downloaded flag. It then feeds them through refreshApps
 * to the custom, all, downloaded, recent and favourite groups and compares the titles each one
 * shows. The second test checks the default tab list and how hide preferences and a renamed tab
 * change it.
 */
package com.aldaria.hololauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.preference.PreferenceManager;

import com.aldaria.hololauncher.hd.R;
import com.aldaria.launcher.AppClickPrefs;
import com.android.launcher2.AppInfo;
import com.android.launcher2.DrawerTest;
import com.android.launcher2.LauncherApplication;
import com.android.launcher2.IconCache;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The drawer's tabs: what each group shows and in which order. */
@RunWith(RobolectricTestRunner.class)
public class AppGroupTest {

	/**
	 * Builds a component key: Alpha gives com.example.alpha/com.example.alpha.Main.
	 */
	private static String component(String label) {
		String pkg = "com.example." + label.toLowerCase();
		return pkg + "/" + pkg + ".Main";
	}

	/**
	 * Joins the labels of groups or the titles of apps with commas, so a whole list can be checked
	 * in one assert.
	 */
	private static String titles(List items) {
		StringBuilder titles = new StringBuilder();
		for (Object item : items) {
			titles.append(titles.length() > 0 ? "," : "")
					.append(item instanceof AppGroup ? ((AppGroup) item).label : ((AppInfo) item).title);
		}
		return titles.toString();
	}

	@Test
	public void groupsFilterAndSortTheApps() {
		Context context = RuntimeEnvironment.getApplication();
		for (String label : new String[] { "Alpha", "Beta", "Gamma" }) {
			DrawerTest.installApp(label);
		}
		IconCache model = ((LauncherApplication) context).getModel();
		model.loadApps();
		ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
		// Only the test's apps are kept, in the order Alpha, Beta, Gamma, as the asserts show;
		// their install times become 3, 1 and 2, and only Beta is downloaded.
		for (AppInfo app : model.getAppsList().data) {
			if (app.getKey().startsWith("com.example.")) {
				app.firstInstallTime = apps.size() == 0 ? 3 : apps.size();
				app.flags = apps.size() == 1 ? AppInfo.DOWNLOADED_FLAG : 0;
				apps.add(app);
			}
		}
		TabPreferences tabs = new TabPreferences(context);
		tabs.setRawValue("all_tabs", "All_Apps;custom");
		// The custom tab stores Gamma before Alpha, yet shows Alpha first.
		tabs.setTabList("custom", component("Gamma") + ";" + component("Alpha"));
		AppClickPrefs clicks = new AppClickPrefs(context);

		AppGroup custom = tabs.getTab("custom");
		custom.refreshApps(apps, 0, clicks, true);
		assertEquals("Alpha,Gamma", titles(custom.apps));
		// The apps of custom tabs stay out of all apps, unless the tabs are joined.
		AppGroup all = tabs.getTab("All_Apps");
		all.refreshApps(apps, 1, clicks, true);
		assertEquals("Beta", titles(all.apps));
		all.refreshApps(apps, 1, clicks, false);
		// Joined, all apps come back as Alpha, Gamma, Beta, which is their install times from 3
		// down to 1.
		assertEquals("Alpha,Gamma,Beta", titles(all.apps));

		AppGroup downloaded = tabs.getTab("Downloaded_Apps");
		downloaded.refreshApps(apps, 0, clicks, true);
		assertEquals("Beta", titles(downloaded.apps));

		clicks.addRecent(component("Gamma"), 2);
		clicks.addRecent(component("Beta"), 2);
		clicks.addRecent(component("Alpha"), 2);
		AppGroup recent = tabs.getTab("Recent_Apps");
		// A fresh AppClickPrefs is passed, so the recents must come from what addRecent stored;
		// only the last two added are expected, newest first.
		recent.refreshApps(apps, 3, new AppClickPrefs(context), true);
		assertEquals("Alpha,Beta", titles(recent.apps));

		// Favourites: the most launched first.
		apps.get(2).launchCount = 2;
		apps.get(1).launchCount = 1;
		AppGroup favourites = tabs.getTab("Favorite_Apps");
		favourites.refreshApps(apps, 0, clicks, true);
		assertEquals("Gamma,Beta,Alpha", titles(favourites.apps));
	}

	@Test
	public void drawerTabsAreTheTabSettingsLessTheHiddenOnes() {
		Context context = RuntimeEnvironment.getApplication();
		TabPreferences tabs = new TabPreferences(context);
		List groups = tabs.getGroups();
		assertEquals("Apps,Downloaded,Recent,Favourites,Widgets", titles(groups));
		// The fifth default group, Widgets, starts disabled.
		assertFalse(((AppGroup) groups.get(4)).enabled);

		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putBoolean(context.getString(R.string.hide_recent_tab_key), true)
				.putBoolean(context.getString(R.string.hide_favorite_tab_key), true).commit();
		tabs.setTabName("All_Apps", "Everything");
		// Hiding Recent and Favourites drops those two tabs, and the new name replaces Apps.
		assertEquals("Everything,Downloaded,Widgets", titles(tabs.getGroups()));
	}
}
