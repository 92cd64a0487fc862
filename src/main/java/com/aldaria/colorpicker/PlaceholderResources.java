package com.aldaria.colorpicker;

/**
 * Empty resource class.
 */
public final class PlaceholderResources {
}
