/*
 * Makes the gallery's selected screen the default: it saves the choice in the settings, has the
 * workspace update its default screen and confirms with a toast.
 */
package com.android.launcher2;

import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.aldaria.hololauncher.hd.R;

final class SetDefaultScreenClickListener implements View.OnClickListener {
	private final Gallery gallery;
	private final ImageView homeIcon;
	final Launcher launcher;

	SetDefaultScreenClickListener(final Launcher launcher,
			final Gallery gallery, final ImageView homeIcon) {
		this.launcher = launcher;
		this.gallery = gallery;
		this.homeIcon = homeIcon;
	}

	@Override
	public final void onClick(final View view) {
		final int pos = gallery.getSelectedItemPosition();
		// Positions at or past the workspace's child count are ignored; position 2, for example,
		// is saved as 3 only when at least 3 screens exist.
		if (pos < launcher.workspace.getChildCount()) {
			// the stored default screen is one-based
			launcher.settings.prefs.setDefaultScreen(pos + 1);
			launcher.workspace.updateDefaultScreen();
			Toast.makeText(launcher, R.string.default_screen,
					Toast.LENGTH_LONG).show();
		}
		// The home icon switches to its default variant even when the position check fails.
		homeIcon.setImageResource(R.drawable.ic_menu_home_default);
	}

}
