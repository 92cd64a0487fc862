/*
 * Chains two curves: the input time goes through the zoom ease curve first, and its result feeds a
 * decelerate curve with factor 3.
 */
package com.android.launcher2;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;

/**
 * Creates a composite deceleration interpolator.
 */
public final class CompositeDecelerateInterpolator implements TimeInterpolator {
    private final ZoomEaseInterpolator easeInterpolator;
    private final DecelerateInterpolator decelerateInterpolator;

    public CompositeDecelerateInterpolator() {
        easeInterpolator = new ZoomEaseInterpolator();
        decelerateInterpolator = new DecelerateInterpolator(3f);
    }

    @Override
    public final float getInterpolation(float input) {
        // The decelerate curve is applied to the eased value, not to the raw input.
        return decelerateInterpolator.getInterpolation(easeInterpolator.getInterpolation(input));
    }
}
