/*
 * Fits drawables to one fixed icon size. fitDrawable first sizes a PaintDrawable or a bitmap
 * without density. It then returns the drawable unchanged if it already fits, centers it on a new
 * bitmap if it is smaller in both dimensions, or draws it scaled down with its aspect ratio kept.
 * Every call reuses one Canvas and one Rect, so calls must not overlap.
 */
package com.aldaria.hololauncher.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.util.DisplayMetrics;

final class IconScaler {
    /**
     * Scratch rect that keeps the caller's drawable bounds while the drawable is drawn elsewhere,
     * so they can be restored afterwards.
     */
    private final Rect bounds = new Rect();
    private final Canvas canvas;
    private final DisplayMetrics metrics;
    private final int width;
    private final int height;

    public IconScaler(int width, int height, DisplayMetrics displayMetrics) {
        this.canvas = new Canvas();
        // Clears Paint.DITHER_FLAG and sets FILTER_BITMAP_FLAG, giving smoother downscaled
        // bitmaps.
        this.canvas.setDrawFilter(new PaintFlagsDrawFilter(Paint.DITHER_FLAG, Paint.FILTER_BITMAP_FLAG));
        this.metrics = displayMetrics;
        this.width = width;
        this.height = height;
    }

    public final Drawable fitDrawable(Drawable drawable) {
        int targetWidth = this.width;
        int targetHeight = this.height;
        if (drawable == null) {
            // A missing icon becomes a blank of the target size, so rows still line up.
            return new EmptyDrawable(targetWidth, targetHeight);
        }
        try {
            if (drawable instanceof PaintDrawable) {
                PaintDrawable paintDrawable = (PaintDrawable)drawable;
                // A PaintDrawable takes the target as its intrinsic size, so it then counts as
                // fitting and is returned as it is.
                paintDrawable.setIntrinsicWidth(targetWidth);
                paintDrawable.setIntrinsicHeight(targetHeight);
            } else if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable)drawable;
                // Bitmaps of DENSITY_NONE are given the display density so
                // they report a scaled size.
                if (bitmapDrawable.getBitmap().getDensity() == Bitmap.DENSITY_NONE) {
                    bitmapDrawable.setTargetDensity(this.metrics);
                }
            }
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();
            // A drawable with no positive intrinsic size, such as a plain color, can't be measured
            // and is returned unchanged.
            if (intrinsicWidth <= 0 || intrinsicHeight <= 0) {
                return drawable;
            }
            if (targetWidth >= intrinsicWidth && targetHeight >= intrinsicHeight) {
                // A drawable equal to the target in either dimension is returned untouched; only
                // one smaller in both is centered.
                if (intrinsicWidth < targetWidth && intrinsicHeight < targetHeight) {
                    // Center the smaller icon on a bitmap of the target size
                    Bitmap bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
                    Canvas canvas = this.canvas;
                    canvas.setBitmap(bitmap);
                    this.bounds.set(drawable.getBounds());
                    // Example: a 32x32 icon on a 48x48 target gets bounds (8, 8, 40, 40).
                    int left = (targetWidth - intrinsicWidth) / 2;
                    int top = (targetHeight - intrinsicHeight) / 2;
                    drawable.setBounds(left, top, intrinsicWidth + left, intrinsicHeight + top);
                    drawable.draw(canvas);
                    drawable.setBounds(this.bounds);
                    drawable = new BitmapDrawable(bitmap);
                    ((BitmapDrawable)drawable).setTargetDensity(this.metrics);
                    // Detaching the bitmap keeps the shared canvas from holding on to it between
                    // calls.
                    canvas.setBitmap(null);
                }
                return drawable;
            }
            // Scale the larger icon down, keeping its aspect ratio
            float ratio = (float)intrinsicWidth / (float)intrinsicHeight;
            // Example: 96x64 into 48x48 gives a ratio of 1.5, so the height becomes 32; a square
            // icon keeps the full target in both dimensions.
            if (intrinsicWidth > intrinsicHeight) {
                targetHeight = (int)((float)targetWidth / ratio);
            } else if (intrinsicHeight > intrinsicWidth) {
                targetWidth = (int)((float)targetHeight * ratio);
            }
            // Only opaque drawables go to RGB_565; others keep alpha.
            Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
            // The bitmap always has the full target size and the scaled image is centered on it,
            // so a 48x32 image on a 48x48 target sits at top 8.
            Bitmap bitmap = Bitmap.createBitmap(this.width, this.height, config);
            Canvas canvas = this.canvas;
            canvas.setBitmap(bitmap);
            this.bounds.set(drawable.getBounds());
            int left = (this.width - targetWidth) / 2;
            int top = (this.height - targetHeight) / 2;
            drawable.setBounds(left, top, left + targetWidth, top + targetHeight);
            drawable.draw(canvas);
            drawable.setBounds(this.bounds);
            drawable = new BitmapDrawable(bitmap);
            ((BitmapDrawable)drawable).setTargetDensity(this.metrics);
            canvas.setBitmap(null);
            return drawable;
        }
        catch (Throwable throwable) {
            // Any failure, including running out of memory for the bitmap, yields a blank whose
            // size is the target as possibly narrowed by the aspect step.
            return new EmptyDrawable(targetWidth, targetHeight);
        }
    }
}
