/*
 * Parses the hex field after each edit and pushes the result into the dialog's color, the
 * current-color button and the pickers.
 */
package com.aldaria.colorpicker;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Applies the color typed as a hexadecimal value in the dialog's text field.
 */
final class HexTextWatcher implements TextWatcher {

    final ColorPickerDialog dialog;

    HexTextWatcher(ColorPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (dialog.ignoreTextChange) {
            // Consumes the flag set by a picker listener, so the text that listener wrote is not
            // parsed back; each set skips exactly one change.
            dialog.ignoreTextChange = false;
        } else {
            final String hex = s.toString();
            // Text that is partial or invalid still changes the color: "#1" gives 0x00000001, and
            // bad hex gives 0.
            dialog.color = ColorPickerDialog.parseColor(hex);
            dialog.oldColorButton.setColor(dialog.color);
            dialog.updatePickers();
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
