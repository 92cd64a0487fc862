/*
 * Checks LauncherSettings against its resource defaults and its int parsing. The first test calls
 * every public getter that takes no arguments, by reflection, so any getter whose default resource
 * is missing or malformed throws; it then spot-checks several defaults. The second test shows that
 * a stored string is parsed as an int, while a string that cannot be parsed, or a value stored as
 * an int, falls back to the default 2.
 */
package com.aldaria.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.aldaria.hololauncher.hd.R;

@RunWith(RobolectricTestRunner.class)
public class LauncherSettingsTest {

	/**
	 * The Robolectric application, whose default shared preferences the second test writes to
	 * directly.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void everyGetterReadsItsResourceDefault() throws Exception {
		LauncherSettings settings = new LauncherSettings(context);
		// A default resource that is missing or does not parse as an int would throw here.
		for (Method m : LauncherSettings.class.getDeclaredMethods()) {
			// Only public getters with no parameters and a non-void result are called, so setters
			// such as putString are skipped.
			if (Modifier.isPublic(m.getModifiers()) && m.getParameterTypes().length == 0
					&& m.getReturnType() != void.class) {
				m.invoke(settings);
			}
		}
		assertEquals(4, settings.getDesktopGridRows());
		assertEquals(5, settings.getDrawerPortraitRows());
		assertEquals(5, settings.getDesktopPages());
		// getDefaultScreen returns the setting as stored, which is one-based; ControlsTest shows
		// the workspace index one lower.
		assertEquals(3, settings.getDefaultScreen());
		assertEquals("4x4", settings.getDesktopGrid());
		assertEquals("PREVIEWS", settings.getPinchIn());
		assertFalse(settings.isWallpaperScrolling());
	}

	@Test
	public void parsedIntFallsBackToTheDefaultOnBadOrWrongTypedValues() {
		LauncherSettings settings = new LauncherSettings(context);
		String key = context.getString(R.string.desktop_scrolling_cache_key);
		assertEquals("desktop_scrolling_cache", key);

		// putString writes to the same preferences the getter reads, so the new value takes effect
		// at once.
		settings.putString(key, "7");
		assertEquals(7, settings.getDesktopScrollingCache());
		settings.putString(key, "fast");
		assertEquals(2, settings.getDesktopScrollingCache());
		// Once the key holds an int, reading it as a string fails with a type mismatch, and the
		// getter is expected to return the default instead of throwing.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, 9).commit();
		assertEquals(2, settings.getDesktopScrollingCache());
	}
}
