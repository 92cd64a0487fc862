package com.android.launcher2;

import android.content.Context;
import android.util.AttributeSet;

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

	CellLayout getPage(int index) {
		return (CellLayout) getChildAt(index);
	}
}
