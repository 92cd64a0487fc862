package com.aldaria.colorpicker;

/**
 * A callback to notify when color Saturation/Value has changed.
 */
public interface OnSaturationValueChangedListener {

    /**
     * @param saturation Saturation color
     * @param value Value color
     */
    void onSaturationValueChanged(float saturation, float value);
}
