/*
 * Passes the dialog's current color to the registered callback, if one is set, then dismisses the
 * dialog.
 */
package com.aldaria.colorpicker;

import android.view.View;

/**
 * {@link ColorPickerDialog} confirmation button click listener.
 */
final class OkClickListener implements View.OnClickListener {

    final ColorPickerDialog dialog;

    OkClickListener(ColorPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.callback != null) {
            dialog.callback.onColorSelected(dialog.color);
        }
        dialog.dismiss();
    }
}
