/*
 * Abstract ViewGroup base holding pointer, interaction and interpolation state for transition
 * effects; it never positions children itself.
 */
package com.aldaria.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

public abstract class TransitionEffectView extends ViewGroup {
	
	protected static float maxDistance = 6500.0f;
	
	protected int activePointerId = -999;
	public boolean enabled = true;
	protected boolean interactive = true;
	/**
	 * A factor of 0.9 gives the curve t^1.8, so at t=0.5 the output is about 0.29.
	 */
	protected AccelerateInterpolator interpolator = new AccelerateInterpolator(0.9f);
	protected EffectConfig effectConfig;
	
	public TransitionEffectView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		effectConfig = new EffectConfig();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
	}

}
