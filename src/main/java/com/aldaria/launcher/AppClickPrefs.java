package com.aldaria.launcher;

import android.content.Context;

public final class AppClickPrefs extends PreferenceStore
{
	public String label = null;

	public AppClickPrefs(Context context) {
		super(context);

		// Uses its own private "AppClicks" file; a null context leaves prefs null.
		if(context != null)
			prefs = context.getSharedPreferences("AppClicks", Context.MODE_PRIVATE);
	}
}
