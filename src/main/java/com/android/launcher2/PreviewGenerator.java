/*
 * Turns an AppWidgetProviderInfo or a ResolveInfo into a bitmap: the preview image or icon, drawn
 * no larger than the size last given to setPreviewSize. Both methods lock this object, so a
 * generation never sees a half-changed size or config.
 */
package com.android.launcher2;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * Draws the previews of the drawer's widgets: the widget's preview image, else its icon, made to
 * fit the preview size.
 */
final class PreviewGenerator {
	private final Context context;
	private int width;
	private int height;
	private Bitmap.Config config = Bitmap.Config.ARGB_8888;

	PreviewGenerator(Context context) {
		this.context = context;
	}

	synchronized void setPreviewSize(int width, int height, Bitmap.Config config) {
		this.width = width;
		this.height = height;
		this.config = config;
	}

	synchronized Bitmap generatePreview(Object info) {
		Drawable drawable = null;
		if (info instanceof AppWidgetProviderInfo) {
			AppWidgetProviderInfo widget = (AppWidgetProviderInfo) info;
			drawable = widget.loadPreviewImage(context, 0);
			if (drawable == null) {
				drawable = widget.loadIcon(context, 0);
			}
		} else if (info instanceof ResolveInfo) {
			drawable = ((ResolveInfo) info).loadIcon(context.getPackageManager());
		}
		// Any other type of info, or one that yields no image, gives null.
		if (drawable == null) {
			return null;
		}
		// A drawable with no intrinsic size is drawn at the preview size, at least 1 pixel.
		int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.max(1, width);
		int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.max(1, height);
		// Made smaller to fit, never larger.
		float scale = 1f;
		if (width > 0 && height > 0) {
			// Example: preview 200 by 100 and drawable 400 by 100 give min(0.5, 1) = 0.5 and a 200
			// by 50 bitmap; a 100 by 50 drawable stays at scale 1. Without a preview size the
			// scale stays 1.
			scale = Math.min(1f, Math.min(width / (float) w, height / (float) h));
		}
		Bitmap preview = Bitmap.createBitmap(Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), config);
		drawable.setBounds(0, 0, preview.getWidth(), preview.getHeight());
		drawable.draw(new Canvas(preview));
		return preview;
	}
}
