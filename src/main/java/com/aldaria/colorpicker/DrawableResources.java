/*
 * Integer resource ids for the hue slider and saturation/value pointer drawables.
 */
package com.aldaria.colorpicker;

/**
 * Drawable resources.
 */
public final class DrawableResources {

    public static final int hueSliderDrawable = 0x7f020009;

    public static final int svPointerDrawable = 0x7f02000a;
}
