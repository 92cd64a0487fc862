package com.android.launcher2;

import android.graphics.Rect;

/**
 * The drawer as the launcher opens and closes it: show() starts a transition, hide() ends it; the
 * last argument tells whether it goes back to the desktop.
 */
interface TabDisplay {

	void show(Launcher launcher, boolean animated, boolean toWorkspace);

	void hide(Launcher launcher, boolean animated, boolean toWorkspace);

	void setInsets(Rect insets);
}
