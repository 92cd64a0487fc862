/*
 * Dismisses the dialog on click without calling its color callback, so the current color is not
 * reported.
 */
package com.aldaria.colorpicker;

import android.view.View;

/**
 * {@link ColorPickerDialog} cancel button click listener.
 */
final class CancelClickListener implements View.OnClickListener {

    final ColorPickerDialog dialog;

    CancelClickListener(ColorPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
