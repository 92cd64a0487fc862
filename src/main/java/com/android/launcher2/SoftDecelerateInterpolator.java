/*
 * Passes the input through an EaseInInterpolator with easing 0.13, then through a decelerate curve
 * with factor 0.75.
 */
package com.android.launcher2;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;

public final class SoftDecelerateInterpolator implements TimeInterpolator {
    private final DecelerateInterpolator decelerateInterpolator;
    private final EaseInInterpolator easeInterpolator;

    public SoftDecelerateInterpolator() {
        decelerateInterpolator = new DecelerateInterpolator(0.75f);
        easeInterpolator = new EaseInInterpolator(0.13f);
    }

    @Override
    public final float getInterpolation(float input) {
        // At input 0.5 the first curve gives about 0.90, and the decelerate curve turns that into
        // 1 - 0.10^1.5 ≈ 0.97.
        return decelerateInterpolator.getInterpolation(easeInterpolator.getInterpolation(input));
    }
}
