/*
 * Resolves ACTION_CREATE_SHORTCUT through the package manager, expects the launcher's own
 * LauncherShortcutsActivity as the first match, and starts it with that intent. Tapping row 1
 * should return a shortcut whose intent targets Launcher with the PREVIEWS action, named with the
 * show_previews string.
 */
package com.aldaria.hololauncher.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.ListView;

import com.aldaria.hololauncher.Launcher;
import com.aldaria.hololauncher.hd.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A launcher-action shortcut, from a CREATE_SHORTCUT picker. */
@RunWith(RobolectricTestRunner.class)
public class LauncherShortcutsActivityTest {

	@Test
	public void returnsTheTappedLauncherAction() {
		Intent create = new Intent(Intent.ACTION_CREATE_SHORTCUT);
		// The query goes through the declared intent filters, so this fails if the activity no
		// longer handles CREATE_SHORTCUT or another picker sorts ahead of it.
		List<ResolveInfo> pickers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(create, 0);
		assertEquals(LauncherShortcutsActivity.class.getName(), pickers.get(0).activityInfo.name);
		// The resolved class name is set on the same intent, so the activity starts exactly as a
		// shortcut picker would start it.
		create.setClassName(RuntimeEnvironment.getApplication(), pickers.get(0).activityInfo.name);
		LauncherShortcutsActivity activity = Robolectric.buildActivity(LauncherShortcutsActivity.class, create).setup().get();
		ListView list = activity.getListView();
		list.performItemClick(null, 1, 1);

		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		Intent shortcut = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		// The same action and ACTION extra make up the intents that ControlsTest.action builds and
		// the launcher runs.
		assertEquals("com.aldaria.hololauncher.ACTION", shortcut.getAction());
		assertEquals(Launcher.class.getName(), shortcut.getComponent().getClassName());
		assertEquals("PREVIEWS", shortcut.getStringExtra("ACTION"));
		assertEquals(activity.getString(R.string.show_previews), result.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
	}
}
