/*
 * Holds a single private float ratio that starts at 0.5.
 */
package com.aldaria.launcher;

public final class EffectConfig {
    private float ratio = 0.5f;
}
