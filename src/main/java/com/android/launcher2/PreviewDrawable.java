package com.android.launcher2;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A widget preview, shown at the size it was made at.
 */
final class PreviewDrawable extends BitmapDrawable {

	PreviewDrawable(Bitmap bitmap) {
		super(bitmap);
		setTargetDensity(bitmap.getDensity());
	}
}
