package com.android.launcher2;

import android.animation.TimeInterpolator;

/**
 * The easing of the drawer's zoom, before its deceleration (CompositeDecelerateInterpolator).
 */
final class ZoomEaseInterpolator implements TimeInterpolator {
	private final EaseInInterpolator ease = new EaseInInterpolator(0.13f);

	@Override
	public float getInterpolation(float input) {
		return ease.getInterpolation(input);
	}
}
