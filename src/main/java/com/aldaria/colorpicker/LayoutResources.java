package com.aldaria.colorpicker;

/**
 * Layout resources.
 */
public final class LayoutResources {

    /**
     * Default dialog layout.
     */
    public static final int dialogLayout = 0x7f03000d;
}
