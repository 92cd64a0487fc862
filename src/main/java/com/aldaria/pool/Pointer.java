/*
 * One tracked pointer: its id, its last computed velocity, and a ring of the last ten x, y and
 * time samples. The next field links it into a tracker's list or the shared free list.
 */
package com.aldaria.pool;

/**
 * Pooled <code>Pointer</code> state used by the {@link TouchVelocityTracker}.
 */
final class Pointer {

    public Pointer next;
    public float yVelocity;
    public float xVelocity;
    public int stamp;
    public int id;
    public final float[] xs = new float[HISTORY_SIZE];
    public final float[] ys = new float[HISTORY_SIZE];
    public final long[] times = new long[HISTORY_SIZE];

    private static final int HISTORY_SIZE = 10;

    Pointer() {
    }
}
