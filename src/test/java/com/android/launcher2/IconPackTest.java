/*
 * Robolectric test that the launcher's built-in icon set supplies the icons of desktop shortcuts.
 * Two launchable activities of one package are registered and saved as shortcuts on screen 2 at
 * cells (0, 0) and (1, 0); once the launcher starts, the centre pixel of each icon shows whether
 * the set drew it. Native graphics mode makes bitmaps hold real pixels, which the pixel check
 * needs.
 */
package com.android.launcher2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The chosen icon pack gives the desktop's icons. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IconPackTest {

	@Test
	public void theBuiltInSetDrawsTheIconsOfTheActivitiesItNames() throws Exception {
		add(new ComponentName("com.android.settings", "com.android.settings.Settings"), 0);
		add(new ComponentName("com.android.settings", "com.android.settings.Other"), 1);
		Launcher launcher = LauncherTest.startLauncher();

		// Only the activity the set names gets its icon, so Settings has the expected centre
		// colour and Other does not.
		assertEquals(0xff00897b, centre(launcher.workspace.getScreen(2).getChildAt(0, 0)));
		assertNotEquals(0xff00897b, centre(launcher.workspace.getScreen(2).getChildAt(1, 0)));
		// The built-in set reports this label.
		assertEquals("Holo Launcher", launcher.themeResources.getLabel());
	}

	/**
	 * Makes the component launchable and saves a desktop shortcut to it on screen 2, column x, row
	 * 0, before the launcher loads its items.
	 */
	private static void add(ComponentName component, int x) throws Exception {
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(component);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, launcher);
		ShortcutInfo info = new ShortcutInfo();
		info.intent = new Intent(Intent.ACTION_MAIN).setComponent(component);
		LauncherModel.addItemToDatabase(RuntimeEnvironment.getApplication(), info, ItemInfo.CONTAINER_DESKTOP, 2, x, 0);
	}

	private static int centre(View view) {
		// Index 1 of the compound drawables is the top one, where the icon sits above the label; a
		// 48 by 48 icon is sampled at (24, 24).
		Bitmap icon = ((BitmapDrawable) ((TextView) view).getCompoundDrawables()[1]).getBitmap();
		return icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
	}
}
