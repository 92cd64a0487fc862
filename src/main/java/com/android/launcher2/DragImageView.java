package com.android.launcher2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

/**
 * The picture of the dragged item, following the finger over the launcher.
 */
final class DragImageView extends View {
	private final Bitmap bitmap;
	private final Point dropOffset = new Point();
	private final Rect dropRegion;

	DragImageView(Context context, Bitmap bitmap) {
		super(context);
		this.bitmap = bitmap;
		dropRegion = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		setAlpha(0.8f);
	}

	/** Centres the picture on the point (the drag layer's coordinates). */
	void move(float x, float y) {
		setTranslationX(x - bitmap.getWidth() / 2f);
		setTranslationY(y - bitmap.getHeight() / 2f);
	}

	/** Where the item's outline stands off the centre of its drop area. */
	Point getDropOffset() {
		return dropOffset;
	}

	/** The part of the picture that the drop outline shows. */
	Rect getDropRegion() {
		return dropRegion;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(bitmap, 0, 0, null);
	}
}
