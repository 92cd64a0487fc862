package com.android.launcher2;

import android.view.View;

/**
 * A screen that the launcher's transitions move in and out.
 */
interface Transitionable {

	View getContainer();

	void setLayerEnabled(boolean enabled);

	void setTransitionProgress(float progress);
}
