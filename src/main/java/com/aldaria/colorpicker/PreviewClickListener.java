package com.aldaria.colorpicker;

import android.view.View;

/**
 * {@link ColorButton} click listener that restores the initial color.
 */
final class PreviewClickListener implements View.OnClickListener {

    final ColorPickerDialog dialog;

    PreviewClickListener(ColorPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The flag is not set, so the text is reparsed and alpha becomes 0xFF.
        dialog.setColor(dialog.initialColor);
    }
}
