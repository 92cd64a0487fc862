/*
 * Keeps the screen-manager controls in step with the gallery selection: the left arrow is hidden
 * on the first screen and the right arrow on the last. The home icon shows its default variant
 * when the selected position equals the workspace's defaultScreen.
 */
package com.android.launcher2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.aldaria.hololauncher.hd.R;

final class ScreenSelectionListener implements AdapterView.OnItemSelectedListener {
	private final View leftArrow;
	private final View rightArrow;
	private final ImageView homeIcon;

	final Launcher launcher;

	ScreenSelectionListener(Launcher launcher, View leftArrow, View rightArrow,
			ImageView homeIcon) {
		this.launcher = launcher;
		this.leftArrow = leftArrow;
		this.rightArrow = rightArrow;
		this.homeIcon = homeIcon;
	}

	@Override
	public final void onItemSelected(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		if (position <= 0) {
			leftArrow.setVisibility(View.GONE);
		} else {
			leftArrow.setVisibility(View.VISIBLE);
		}
		// With 5 screens, position 0 shows only the right arrow, position 4 shows only the left
		// arrow, and positions 1 to 3 show both; a single screen hides both arrows.
		if (position < parent.getCount() - 1) {
			rightArrow.setVisibility(View.VISIBLE);
		} else {
			rightArrow.setVisibility(View.GONE);
		}
		// defaultScreen is compared directly with the zero-based gallery position.
		if (this.launcher.workspace.defaultScreen == position) {
			homeIcon.setImageResource(R.drawable.ic_menu_home_default);
		} else {
			homeIcon.setImageResource(R.drawable.ic_menu_home);
		}
	}

	@Override
	public final void onNothingSelected(final AdapterView<?> parent) {
		// Do nothing
	}

}
