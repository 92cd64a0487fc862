/*
 * Wraps an optional SharedPreferences for subclasses that assign prefs after calling this
 * constructor. Every getter returns its default while prefs is null and every writer does nothing,
 * so a store without prefs behaves as empty and read-only. Each writer opens an editor, sets one
 * key and commits.
 */
package com.aldaria.launcher;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class PreferenceStore 
{
	protected Context context = null;
	public SharedPreferences prefs = null;
	
	public PreferenceStore(Context context) {
		this.context = context;
	}
	
	public final String getString(String key, String def) {
		return (prefs != null) ? prefs.getString(key, def) : def;
	}
	
	public final void putString(String key, String value)
	{
		if(prefs != null)
		{
			SharedPreferences.Editor prefEditor = prefs.edit();
			prefEditor.putString(key, value);
			// commit writes synchronously on the calling thread before returning.
			prefEditor.commit();
		}
	}
	
	public final int getInt(String key, int def)
	{
		return (prefs != null) ? prefs.getInt(key, def) : def;		
	}

	public final void putInt(String key, final int data)
	{
		if(prefs != null)
		{
			SharedPreferences.Editor prefEditor = prefs.edit();
			prefEditor.putInt(key, data);
			prefEditor.commit();
		}
	}

	public final long getLong(String key)
	{
		return (prefs != null) ? prefs.getLong(key, 0) : 0;		
	}
	
	public final void putLong(String key, final long value)
	{
		if(prefs != null)
		{
			SharedPreferences.Editor prefEditor = prefs.edit();
			prefEditor.putLong(key, value);
			prefEditor.commit();
		}
	}
	
	public final boolean getBoolean(String key, boolean def)
	{
		return (prefs != null) ? prefs.getBoolean(key, def) : def;
	}
	
	public final void putBoolean(String key, final boolean data)
	{
		if(prefs != null)
		{
			SharedPreferences.Editor prefEditor = prefs.edit();
			prefEditor.putBoolean(key, data);
			prefEditor.commit();
		}
	}
	
	// Reads an int stored as a string; falls back to def if missing or unparsable.
	public final int getParsedInt(String key, int def) {
		int ret = def;
		
		try {
			// With a missing key getString returns null and Integer.parseInt(null) throws
			// NumberFormatException, caught below, so "42" gives 42 while null or "4x" gives def.
			ret = Integer.parseInt(getString(key,null));
		}
		catch(Exception e) {}
		
		return ret;
	}
	
	public final void remove(String key)
	{
		if(prefs != null)
		{
			SharedPreferences.Editor prefEditor = prefs.edit();
			prefEditor.remove(key);
			prefEditor.commit();
		}
	}
}
