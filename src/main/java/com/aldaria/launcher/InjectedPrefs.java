package com.aldaria.launcher;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preference store backed by the given SharedPreferences.
 */
public final class InjectedPrefs extends PreferenceStore
{
	public InjectedPrefs(Context context, SharedPreferences injected) {
		super(context);
		// A null argument makes reads return defaults and makes writes do nothing.
		this.prefs = injected;
	}
}
