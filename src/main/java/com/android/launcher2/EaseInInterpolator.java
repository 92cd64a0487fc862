/*
 * Maps time t through 1 - e/(e+t), normalised so that t=0 gives 0 and t=1 gives 1.
 */
package com.android.launcher2;

import android.animation.TimeInterpolator;

final class EaseInInterpolator implements TimeInterpolator {
    private float easing;

    public EaseInInterpolator(float easing) {
        this.easing = easing;
    }

    @Override
    public final float getInterpolation(float input) {
        // With easing 0.13, input 0.5 gives 0.794 / 0.885 ≈ 0.90.
        return (1f - easing / (easing + input)) / (1f - easing / (easing + 1f));
    }
}
