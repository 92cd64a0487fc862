/*
 * Requests a layout of the PageContainer on every frame of the animator it is attached to.
 */
package com.android.launcher2;

import android.animation.ValueAnimator;

final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final PageContainer view;

	AnimationUpdateListener(final PageContainer view) {
		this.view = view;
	}

	@Override
	public final void onAnimationUpdate(final ValueAnimator animation) {
		this.view.requestLayout();
	}
}
