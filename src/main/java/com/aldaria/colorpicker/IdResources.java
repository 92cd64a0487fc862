/*
 * Maps the color picker dialog's view ids from the app's R class to names the picker code uses.
 */
package com.aldaria.colorpicker;

import com.aldaria.hololauncher.hd.R;

/**
 * View ids of the dialog layout.
 */
final class IdResources {

    static final int container = R.id.color_picker_container;

    static final int saturationValueView = R.id.color_picker_saturation_value;

    static final int hueView = R.id.color_picker_hue;

    static final int newColorButton = R.id.color_picker_new_color;

    static final int oldColorButton = R.id.color_picker_old_color;

    static final int hexEditText = R.id.color_picker_hex;

    static final int cancelButton = R.id.color_picker_cancel;

    static final int okButton = R.id.color_picker_ok;
}
