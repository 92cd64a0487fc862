/*
 * Drives EditIconActivity with a shortcut placed in LauncherApplication.editItem. The test changes
 * the label, picks an icon through the icon dialog and ThemeIconsActivity, and checks that the
 * result carries the new name, the unchanged launch intent and a bitmap. Native graphics mode
 * gives the returned bitmap real pixels to sample. A second test shows ThemeIconsActivity closing
 * cancelled when it is asked for a theme package that is not installed.
 */
package com.aldaria.hololauncher.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;

import com.aldaria.hololauncher.hd.R;
import com.android.launcher2.LauncherApplication;
import com.android.launcher2.ShortcutInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** A shortcut's label and icon edited as the launcher's editItem starts it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditIconActivityTest {

	@Test
	public void returnsTheNewLabelAndAnIconPickedFromTheBuiltInSet() {
		ShortcutInfo info = new ShortcutInfo();
		info.title = "Mail";
		info.intent = new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName("com.example", "com.example.Mail"));
		((LauncherApplication) RuntimeEnvironment.getApplication()).editItem = info;
		EditIconActivity activity = Robolectric.buildActivity(EditIconActivity.class, new Intent(Intent.ACTION_EDIT)).setup().get();
		EditText label = (EditText) activity.findViewById(R.id.label);
		assertEquals("Mail", label.getText().toString());
		label.setText("Inbox");

		// Icon > Icon pack > the app's own set, in the grid of ThemeIconsActivity.
		activity.findViewById(R.id.pick_icon).performClick();
		// Dialog row 3 opens a second list, and row 0 of that list starts ThemeIconsActivity for a
		// result.
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(3);
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		// The started intent is used to build a real ThemeIconsActivity, so both the grid and the
		// returned result come from that activity.
		ThemeIconsActivity icons = Robolectric.buildActivity(ThemeIconsActivity.class, pick).setup().get();
		GridView grid = (GridView) icons.findViewById(R.id.icon_grid);
		// The built-in set holds six icons; position 1, the second icon, is tapped.
		assertEquals(6, grid.getAdapter().getCount());
		grid.performItemClick(null, 1, 1);
		// The icon activity's result code and intent are passed back to EditIconActivity by hand,
		// as the system would do on return.
		shadowOf(activity).receiveResult(pick, shadowOf(icons).getResultCode(), shadowOf(icons).getResultIntent());

		// OK builds the result from the label text, the shortcut's original intent and the chosen
		// icon as a Bitmap.
		activity.findViewById(R.id.ok).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		assertEquals("Inbox", result.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		assertEquals(info.intent, result.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT));
		Bitmap icon = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
		assertNotNull(icon);
		// The second icon of the set: com_android_camera_camera.
		assertEquals(0xff546e7a, icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2));
	}

	@Test
	public void iconsOfAThemeThatIsNotInstalledCloseCancelled() {
		// Only the theme package extra is set. Because com.example.gone is not installed, the
		// activity finishes during setup with RESULT_CANCELED.
		Intent pick = new Intent().putExtra("com.anddoes.launcher.THEME_PACKAGE_NAME", "com.example.gone");
		ThemeIconsActivity icons = Robolectric.buildActivity(ThemeIconsActivity.class, pick).setup().get();
		assertTrue(icons.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(icons).getResultCode());
	}
}
