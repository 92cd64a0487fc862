/*
 * Invisible placeholder drawable: draw does nothing, but the fixed width and height are reported
 * as both intrinsic and minimum size, so it still takes up icon space in layouts. Alpha and color
 * filter are ignored. TRANSLUCENT opacity keeps views from treating it as covering what lies
 * behind it.
 */
package com.aldaria.hololauncher.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

final class EmptyDrawable
extends Drawable {
    private final int height;
    private final int width;

    EmptyDrawable(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public final void draw(Canvas canvas) {
    }

    public final int getIntrinsicHeight() {
        return this.height;
    }

    public final int getIntrinsicWidth() {
        return this.width;
    }

    public final int getMinimumHeight() {
        return this.height;
    }

    public final int getMinimumWidth() {
        return this.width;
    }

    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public final void setAlpha(int alpha) {
    }

    public final void setColorFilter(ColorFilter colorFilter) {
    }
}
