/*
 * A vertical hue bar: the gradient is rebuilt in onSizeChanged, onDraw maps the hue to a slider
 * height, and touches map a height back to a hue that is clamped, stored and passed to the
 * listener. The size comes only from setPickerSize, so it must be called before layout or the bar
 * measures 0 by 0. setHue redraws but does not notify; only touches reach the listener.
 */
package com.aldaria.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical hue bar, 0 at the top to 360 at the bottom, with a slider at the current hue.
 */
public final class HueView extends View {

    private static final int[] HUE_COLORS = {
            0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF, 0xFF0000FF, 0xFFFF00FF, 0xFFFF0000
    };

    private final Paint paint = new Paint();
    private final Drawable slider;
    private int pickerSize;
    private float hue;
    private OnHueChangedListener listener;

    public HueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        slider = context.getResources().getDrawable(DrawableResources.hueSliderDrawable);
    }

    /**
     * @param size Height of the bar in pixels; the width is a sixth of it.
     */
    public void setPickerSize(int size) {
        pickerSize = size;
        requestLayout();
    }

    public void setHue(float hue) {
        this.hue = hue;
        invalidate();
    }

    public void setOnHueChangedListener(OnHueChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored; for example, a size of 300 gives 50 by 300.
        setMeasuredDimension(pickerSize / 6, pickerSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The gradient spans the current height, so it must follow each size change; with null
        // positions the stops are spread evenly.
        paint.setShader(new LinearGradient(0, 0, 0, h, HUE_COLORS, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        // For example, hue 180 on a height of 300 puts the slider at y 150.
        final int y = (int) (hue / 360f * getHeight());
        final int half = slider.getIntrinsicHeight() / 2;
        slider.setBounds(0, y - half, getWidth(), y + half);
        slider.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // Clamping keeps the hue within 0 to 360: a touch at y 320 on a height of 300 becomes
            // 300 and gives 360.
            final float y = Math.max(0, Math.min(getHeight(), event.getY()));
            setHue(y / getHeight() * 360f);
            if (listener != null) {
                listener.onHueChanged(hue);
            }
        }
        // Every event is consumed, so the view keeps getting the MOVE events that follow a DOWN.
        return true;
    }
}
