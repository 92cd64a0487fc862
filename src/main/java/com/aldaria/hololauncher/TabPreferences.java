package com.aldaria.hololauncher;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.aldaria.hololauncher.hd.R;
import com.aldaria.launcher.PreferenceStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The drawer's tabs, kept with the launcher's preferences: "all_tabs" holds the tab ids in their
 * order, ";"-separated; "tab_name_<id>" a tab's name; "tab_list_<id>" what it shows, a group token
 * (ALL_APPS, DOWNLOADED_APPS, RECENT_APPS, FAVORITE_APPS, ALL_WIDGETS) or a ";" list of component
 * names. The built-in tabs are named for their token (All_Apps shows ALL_APPS).
 */
public final class TabPreferences extends PreferenceStore {

	static final String DEFAULT_TABS = "All_Apps;Downloaded_Apps;Recent_Apps;Favorite_Apps;All_Widgets";
	private static final List<String> GROUP_TOKENS = Arrays.asList("ALL_APPS", "DOWNLOADED_APPS", "RECENT_APPS",
			"FAVORITE_APPS", "ALL_WIDGETS");
	private static final int[] GROUP_NAMES = { R.string.group_applications, R.string.group_downloaded,
			R.string.group_recent, R.string.group_favorites, R.string.group_widgets };

	public TabPreferences(Context context) {
		this(context, PreferenceManager.getDefaultSharedPreferences(context));
	}

	public TabPreferences(Context context, SharedPreferences preferences) {
		super(context);
		prefs = preferences;
	}

	public final String getAllTabs() {
		return getString("all_tabs", DEFAULT_TABS);
	}

	public final String getTabName(String id) {
		String name = getString("tab_name_" + id, null);
		if (name == null) {
			int group = GROUP_TOKENS.indexOf(getTabList(id));
			name = group >= 0 ? context.getString(GROUP_NAMES[group]) : id;
		}
		return name;
	}

	public final String getTabList(String id) {
		return getString("tab_list_" + id, id.toUpperCase(Locale.ROOT));
	}

	/** The component names of every custom apps tab, ";"-separated: the apps kept out of the main groups. */
	public final String getTabListValue() {
		StringBuilder value = new StringBuilder();
		for (String id : getAllTabs().split(";")) {
			String list = getTabList(id);
			if (!TextUtils.isEmpty(id) && isTabApp(id) && !GROUP_TOKENS.contains(list)) {
				value.append(list).append(';');
			}
		}
		return value.toString();
	}

	public final void setRawValue(String key, String value) {
		putString(key, value);
	}

	public final void setTabName(String id, String name) {
		putString("tab_name_" + id, name);
	}

	public final void setTabList(String id, String list) {
		putString("tab_list_" + id, list);
	}

	public final void setTabIsApp(String id, boolean isApp) {
		putBoolean("tab_is_app_" + id, isApp);
	}

	private boolean isTabApp(String id) {
		return getBoolean("tab_is_app_" + id, !"ALL_WIDGETS".equals(getTabList(id)));
	}

	public final void removeKey(String key) {
		remove(key);
	}

	public final AppGroup getTab(String id) {
		return new AppGroup(this, id, getTabName(id), isTabApp(id));
	}

	/** Every tab, in order. */
	public final List getTabs() {
		ArrayList tabs = new ArrayList();
		for (String id : getAllTabs().split(";")) {
			if (!TextUtils.isEmpty(id)) {
				tabs.add(getTab(id));
			}
		}
		return tabs;
	}

	/** The drawer's tabs: every tab but the recent and favourite ones when they are hidden. */
	public final List getGroups() {
		boolean hideRecent = getBoolean(context.getString(R.string.hide_recent_tab_key), false);
		boolean hideFavorite = getBoolean(context.getString(R.string.hide_favorite_tab_key), false);
		List groups = getTabs();
		for (int i = groups.size() - 1; i >= 0; i--) {
			String list = getTabList(((AppGroup) groups.get(i)).key);
			if ((hideRecent && "RECENT_APPS".equals(list)) || (hideFavorite && "FAVORITE_APPS".equals(list))) {
				groups.remove(i);
			}
		}
		return groups;
	}
}
