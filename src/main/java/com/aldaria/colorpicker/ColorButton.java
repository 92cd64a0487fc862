/*
 * Paints a solid swatch of the color given to setColor, with a gray 2-pixel outline. setColor
 * stores the color in the fill paint and calls invalidate, so onDraw repaints the swatch with it.
 */
package com.aldaria.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A clickable swatch showing one color.
 */
public final class ColorButton extends View {

    private final Paint fillPaint = new Paint();
    private final Paint borderPaint = new Paint();

    public ColorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.GRAY);
        borderPaint.setStrokeWidth(2);
    }

    /**
     * @param color ARGB color to show.
     */
    public void setColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), fillPaint);
        // The rectangle is inset by 1 pixel because a stroke is centred on its path; a 2-pixel
        // stroke along 1..width-1 then lies fully inside the view.
        canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, borderPaint);
    }
}
