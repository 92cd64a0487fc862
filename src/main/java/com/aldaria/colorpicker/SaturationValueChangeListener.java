/*
 * Applies new saturation and value from the square picker into hsv[1] and hsv[2] and keeps hue
 * unchanged. It then rebuilds the color and refreshes the current-color button and the hex text.
 */
package com.aldaria.colorpicker;

import android.graphics.Color;

/**
 * Listener for saturation/value changes.
 */
final class SaturationValueChangeListener implements OnSaturationValueChangedListener {

    final ColorPickerDialog dialog;

    SaturationValueChangeListener(ColorPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onSaturationValueChanged(float saturation, float value) {
        dialog.hsv[1] = saturation;
        dialog.hsv[2] = value;
        dialog.color = Color.HSVToColor(dialog.hsv);
        dialog.oldColorButton.setColor(dialog.color);
        // Makes HexTextWatcher skip the next change, so writing the hex does not send parsed hsv
        // back to the pickers.
        dialog.ignoreTextChange = true;
        dialog.hexEditText.setText(ColorPickerDialog.colorToHex(dialog.color));
    }
}
