package com.aldaria.colorpicker;

/**
 * A callback to notify when the Hue value for the picker is changed.
 */
public interface OnHueChangedListener {

    /**
     * @param hue Hue color.
     */
    void onHueChanged(float hue);
}
