/*
 * Draws the saturation and value square for one hue as three stacked layers: the solid hue, a
 * horizontal fade and a vertical fade. A pointer is placed from the stored pair. Touches turn a
 * point back into a clamped pair, store it and pass it to the listener. setHue recolours only the
 * base and keeps the pair; as in HueView, the size comes from setPickerSize.
 */
package com.aldaria.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Square of one hue: saturation grows from left to right, value from bottom to top. A pointer
 * marks the current pair.
 */
public final class SaturationValueView extends View {

    private final Paint huePaint = new Paint();
    private final Paint saturationPaint = new Paint();
    private final Paint valuePaint = new Paint();
    private final Drawable pointer;
    /**
     * HSV triple reused by setHue, which overwrites only index 0; saturation and value stay at 1,
     * so the base paint is the hue at full strength.
     */
    private final float[] hueColor = {0, 1, 1};
    private int pickerSize;
    private float saturation;
    private float value;
    private OnSaturationValueChangedListener listener;

    public SaturationValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pointer = context.getResources().getDrawable(DrawableResources.svPointerDrawable);
        huePaint.setColor(Color.HSVToColor(hueColor));
    }

    /**
     * @param size Side of the square in pixels.
     */
    public void setPickerSize(int size) {
        pickerSize = size;
        requestLayout();
    }

    public void setHue(float hue) {
        hueColor[0] = hue;
        huePaint.setColor(Color.HSVToColor(hueColor));
        invalidate();
    }

    public void setSaturationValue(float saturation, float value) {
        this.saturation = saturation;
        this.value = value;
        invalidate();
    }

    public void setOnSaturationValueChangedListener(OnSaturationValueChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always square; the measure specs are ignored.
        setMeasuredDimension(pickerSize, pickerSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Opaque white on the left fades to clear on the right, so the left edge reads as
        // saturation 0 and the right edge shows the pure hue.
        saturationPaint.setShader(new LinearGradient(0, 0, w, 0, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP));
        // Clear at the top fades to black at the bottom, matching value 0 along the bottom edge.
        valuePaint.setShader(new LinearGradient(0, 0, 0, h, 0x00000000, Color.BLACK, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int w = getWidth();
        final int h = getHeight();
        canvas.drawRect(0, 0, w, h, huePaint);
        canvas.drawRect(0, 0, w, h, saturationPaint);
        // Drawn last, so the black fade darkens the white layer too and the bottom row is black at
        // every saturation.
        canvas.drawRect(0, 0, w, h, valuePaint);
        final int x = (int) (saturation * w);
        // Value grows upward, so y is flipped: value 0.75 on a height of 200 gives y 50.
        final int y = (int) ((1 - value) * h);
        final int halfWidth = pointer.getIntrinsicWidth() / 2;
        final int halfHeight = pointer.getIntrinsicHeight() / 2;
        pointer.setBounds(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight);
        pointer.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            final float x = Math.max(0, Math.min(getWidth(), event.getX()));
            final float y = Math.max(0, Math.min(getHeight(), event.getY()));
            // For example, on a 200 by 200 square, a touch at (50, 150) gives saturation 0.25 and
            // value 0.25.
            setSaturationValue(x / getWidth(), 1 - y / getHeight());
            if (listener != null) {
                listener.onSaturationValueChanged(saturation, value);
            }
        }
        // Every event is consumed, so a drag keeps updating after the first touch.
        return true;
    }
}
