/*
 * Adds app-specific accessors over the inherited preference store. They cover the persistent
 * search bar mode, the hidden-apps string whose default is this app's Launcher component, and a
 * stored timestamp of the last ad update.
 */
package com.aldaria.hololauncher;

import android.content.Context;

import com.aldaria.hololauncher.hd.R;
import com.aldaria.launcher.LauncherSettings;

public final class AppPreferences extends LauncherSettings {

	public AppPreferences(Context context) {
		super(context);
	}

	public final int getPersistentSearchBar() {
		// The fallback is parsed from a string resource, so that resource must hold an integer or
		// parseInt throws.
		return getParsedInt(context.getString(R.string.persistent_search_bar_key),
				Integer.parseInt(context.getResources().getString(R.string.persistent_search_bar_value)));
	}

	public final String getDrawerHideApps() {
		return getString("drawer_hide_apps", "com.aldaria.hololauncher.hd/" + Launcher.class.getName());
	}
	
	public final long getAdLastUpdate() {
		return getLong("ad_last_update");
	}

	public final void setAdLastUpdate(long lastUpdate) {
		putLong("ad_last_update", lastUpdate);
	}
}
