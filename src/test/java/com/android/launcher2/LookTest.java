/*
 * Checks that stored appearance settings reach the desktop, dock and folder views of a freshly
 * started launcher. It also checks that a dock drawn over the desktop leaves the screens their
 * full height. Settings, a dock background image and items are all written before
 * LauncherTest.startLauncher runs, and the views it builds are then read back.
 */
package com.android.launcher2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.aldaria.hololauncher.hd.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The appearance settings on the desktop's icons, the dock and folders. */
@RunWith(RobolectricTestRunner.class)
public class LookTest {

	@Test
	public void storedAppearanceSettingsShowOnTheDesktopTheDockAndFolders() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Icon sizes are relative to the base size from IconUtils: 150 on the desktop and 50 in
		// the dock, checked below as 3/2 and 1/2 of it.
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putInt(context.getString(R.string.desktop_icon_size_key), 150)
				.putInt(context.getString(R.string.desktop_text_size_key), 16)
				.putInt(context.getString(R.string.desktop_label_color_key), Color.YELLOW)
				.putInt(context.getString(R.string.color_theme_key), Color.RED)
				.putBoolean(context.getString(R.string.show_desktop_indicator_key), false)
				.putInt(context.getString(R.string.dock_icon_size_key), 50)
				.putString(context.getString(R.string.dock_background_key), "1")
				.putString(context.getString(R.string.dock_vertical_margin_key), "0")
				.putBoolean(context.getString(R.string.hide_folder_icon_labels_key), true).commit();
		// The dock background setting is expected to load images/dock.png from the app's files
		// directory as a BitmapDrawable, so a blank 8 by 8 PNG is written there first.
		File images = new File(context.getFilesDir(), "images");
		images.mkdirs();
		// try-with-resources closes the stream, so the PNG is complete before the launcher starts.
		try (FileOutputStream out = new FileOutputStream(new File(images, "dock.png"))) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		LauncherTest.shortcut("Mail", ItemInfo.CONTAINER_DESKTOP, 2, 0, 0);
		LauncherTest.shortcut("Phone", ItemInfo.CONTAINER_DOCK, 0, 0, 0);
		FolderInfo folder = new FolderInfo();
		folder.title = "Tools";
		// The folder goes to cell (1, 0) of screen 2, beside Mail at (0, 0), and holds Clock.
		LauncherModel.addItemToDatabase(context, folder, ItemInfo.CONTAINER_DESKTOP, 2, 1, 0);
		LauncherTest.shortcut("Clock", folder.id, 0, 0, 0);
		Launcher launcher = LauncherTest.startLauncher();

		int icon = IconUtils.getIconSize(launcher);
		TextView mail = (TextView) launcher.workspace.getScreen(2).getChildAt(0, 0);
		assertEquals("Mail", mail.getText().toString());
		// The label is yellow, and 16 sp is converted to pixels with the display metrics.
		assertEquals(Color.YELLOW, mail.getCurrentTextColor());
		assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, launcher.getResources().getDisplayMetrics()),
				mail.getTextSize(), 0.01f);
		// With 150, the desktop icon is 1.5 times the base size: for a base of 48 pixels, 72.
		assertEquals(icon * 3 / 2, mail.getCompoundDrawables()[1].getBounds().width());
		assertFalse(launcher.workspace.showIndicator);
		// The colour theme colours the accents, each keeping its transparency (the divider's is half).
		assertEquals(0x80ff0000, ((ColorDrawable) launcher.dockDivider.getBackground()).getColor());

		TextView phone = (TextView) launcher.dock.getPage(0).getChildAt(0, 0);
		// With 50, the dock icon is half the base size: for a base of 48 pixels, 24.
		assertEquals(icon / 2, phone.getCompoundDrawables()[1].getBounds().width());
		assertTrue(launcher.dock.getBackground() instanceof BitmapDrawable);
		// A vertical margin of "0" gives the dock the height of button_bar_height_none.
		assertEquals(launcher.getResources().getDimensionPixelSize(R.dimen.button_bar_height_none),
				launcher.dock.getLayoutParams().height);

		// Clicking the folder icon opens the folder as launcher.openFolder.
		launcher.workspace.getScreen(2).getChildAt(1, 0).performClick();
		TextView clock = (TextView) launcher.openFolder.content.getChildAt(0, 0);
		// Hidden folder labels leave the text empty, and the folder's text stays black rather than
		// the desktop's yellow.
		assertEquals("", clock.getText().toString());
		assertEquals(Color.BLACK, clock.getCurrentTextColor());
	}

	@Test
	public void dockOverTheDesktopLeavesTheScreensTheWholeHeight() {
		Context context = RuntimeEnvironment.getApplication();
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putBoolean(context.getString(R.string.dock_as_overlay_key), true).commit();
		Launcher launcher = LauncherTest.startLauncher();

		View bar = (View) launcher.dock.getParent();
		// As an overlay, both the workspace and the dock's bar reach the bottom of the drag layer,
		// and the bar starts above the workspace's bottom, so it overlaps the screens.
		assertEquals(launcher.dragLayer.getHeight(), launcher.workspace.getBottom());
		assertEquals(launcher.dragLayer.getHeight(), bar.getBottom());
		assertTrue(bar.getTop() < launcher.workspace.getBottom());
		// The drawer still opens over the dock.
		assertTrue(launcher.dragLayer.indexOfChild(bar) < launcher.dragLayer.indexOfChild(launcher.appsCustomizeTabHost));
	}
}
