package com.android.launcher2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Sizes icons to the launcher's icon size (R.dimen.app_icon_size).
 */
public final class IconUtils {

	private IconUtils() {
	}

	static int getIconSize(Context context) {
		return context.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
	}

	public static Bitmap createIconBitmap(Drawable icon, Context context) {
		int size = getIconSize(context);
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		int width = icon.getIntrinsicWidth();
		int height = icon.getIntrinsicHeight();
		// Keeps the aspect ratio: the longer side fills the square, the other is centred.
		int w = size;
		int h = size;
		if (width > 0 && height > 0) {
			if (width > height) {
				h = size * height / width;
			} else if (height > width) {
				w = size * width / height;
			}
		}
		int left = (size - w) / 2;
		int top = (size - h) / 2;
		android.graphics.Rect old = new android.graphics.Rect(icon.getBounds());
		icon.setBounds(left, top, left + w, top + h);
		icon.draw(canvas);
		icon.setBounds(old);
		return bitmap;
	}

	public static Drawable createIconDrawable(Drawable icon, Context context) {
		Resources res = context.getResources();
		return new BitmapDrawable(res, createIconBitmap(icon, context));
	}

	public static Bitmap scaleIcon(Bitmap icon, Context context) {
		int size = getIconSize(context);
		if (icon.getWidth() == size && icon.getHeight() == size) {
			return icon;
		}
		return createIconBitmap(new BitmapDrawable(context.getResources(), icon), context);
	}
}
