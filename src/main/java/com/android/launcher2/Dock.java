package com.android.launcher2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.aldaria.hololauncher.hd.R;

/**
 * The dock below the desktop: pages of one row of icons.
 */
public class Dock extends PagedView {

	public Dock(Context context, AttributeSet attrs) {
		super(context, attrs);
		showIndicator = false;
	}

	void setup(int pages, int icons) {
		removeAllViews();
		for (int i = 0; i < Math.max(1, pages); i++) {
			addView(new CellLayout(getContext(), Math.max(1, icons), 1));
		}
	}

	/** Each page keeps the dock's horizontal margin (0 none to 3 large steps) on either side. */
	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		int x = ((Launcher) getContext()).settings.dockHorizontalMargin // dock_horizontal_margin
				* getResources().getDimensionPixelSize(R.dimen.margin_step);
		child.setPadding(x, 0, x, 0);
	}

	CellLayout getPage(int index) {
		return (CellLayout) getChildAt(index);
	}
}
