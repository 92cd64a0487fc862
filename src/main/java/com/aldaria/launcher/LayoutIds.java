/*
 * Holds two static final ints, inlined into each caller when compiled.
 */
package com.aldaria.launcher;

/**
 * Layout resource ids.
 */
public final class LayoutIds {
	public static final int layoutMain = 2130903040;
	public static final int layoutSecondary = 2130903073;
}
