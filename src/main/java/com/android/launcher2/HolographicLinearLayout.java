package com.android.launcher2;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aldaria.hololauncher.hd.R;

/**
 * A button of the search bar: its images glow in the holo colour while it is pressed or focused.
 */
public class HolographicLinearLayout extends LinearLayout {

	public HolographicLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		setFocusable(true);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		boolean lit = isPressed() || isFocused();
		int glow = ((Launcher) getContext()).accentColor(R.color.holographic_pressed);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof ImageView) {
				if (lit) {
					((ImageView) child).setColorFilter(glow, PorterDuff.Mode.SRC_ATOP);
				} else {
					((ImageView) child).clearColorFilter();
				}
			}
		}
	}
}
