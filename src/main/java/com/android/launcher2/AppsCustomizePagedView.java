package com.android.launcher2;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The drawer's pages of apps and widgets.
 */
public class AppsCustomizePagedView extends PagedView {

	public AppsCustomizePagedView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Reloads the apps (the hidden apps changed). */
	public void m() {
	}
}
