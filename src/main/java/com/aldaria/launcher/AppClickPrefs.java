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
		label = getString("label", "");
	}

	/**
	 * Puts an app launched from the drawer first in the recent list, which keeps max names, and
	 * counts the launch under its name.
	 */
	public final void addRecent(String name, int max)
	{
		putInt(name, getInt(name, 0) + 1);
		StringBuilder recent = new StringBuilder(name);
		String[] names = label.split(";");
		for(int i = 0, count = 1; i < names.length && count < max; i++)
		{
			if(names[i].length() > 0 && !names[i].equals(name))
			{
				recent.append(';').append(names[i]);
				count++;
			}
		}
		label = recent.toString();
		putString("label", label);
	}
}
