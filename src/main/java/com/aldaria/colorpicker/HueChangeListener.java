/*
 * Applies a new hue from the hue picker: it updates hsv[0], rebuilds the color, and refreshes the
 * current-color button and the hex text.
 */
package com.aldaria.colorpicker;

import android.graphics.Color;

/**
 * Listener for hue changes.
 */
final class HueChangeListener implements OnHueChangedListener {

    final ColorPickerDialog dialog;

    HueChangeListener(ColorPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onHueChanged(float hue) {
        dialog.hsv[0] = hue;
        dialog.saturationValueView.setHue(hue);
        dialog.color = Color.HSVToColor(dialog.hsv);
        dialog.oldColorButton.setColor(dialog.color);
        // Set before setText so HexTextWatcher skips this change and does not re-derive hsv from
        // the RGB result.
        dialog.ignoreTextChange = true;
        dialog.hexEditText.setText(ColorPickerDialog.colorToHex(dialog.color));
    }
}
