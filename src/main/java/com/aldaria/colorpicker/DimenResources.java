package com.aldaria.colorpicker;

/**
 * Dimension resources.
 */
public final class DimenResources {

    /**
     * Size handed to the pickers.
     */
    public static final int pickerSize = 0x7f060001;
}
