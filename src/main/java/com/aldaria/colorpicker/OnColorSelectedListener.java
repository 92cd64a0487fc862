package com.aldaria.colorpicker;

/**
 * Color selection callback.
 */
public interface OnColorSelectedListener {

    /**
     * @param color Selected color.
     */
    void onColorSelected(int color);
}
