package com.aldaria.pool;

import android.view.MotionEvent;

/**
 * Helper class for tracking the velocity of touch events, for implementing flinging and other such gestures.
 */
public final class TouchVelocityTracker implements Poolable {

    private static final Pool sPool;
    /**
     * Pointer free list shared by all trackers, capped at MAX_POOL_SIZE and guarded by the sPool
     * monitor.
     */
    private static Pointer sPoolHead;
    private static int sPoolSize;
    private TouchVelocityTracker next;
    private boolean pooled;

    @Override
    public final Object getNext() {
        return next;
    }

    @Override
    public final void setNext(Object next) {
        this.next = (TouchVelocityTracker) next;
    }

    /**
     * May return a recycled tracker; it was cleared on release.
     */
    public static TouchVelocityTracker obtain() {
        return (TouchVelocityTracker) sPool.acquire();
    }

    /**
     * Do not use the tracker after this, as obtain may hand it out again.
     */
    public final void recycle() {
        sPool.release(this);
    }

    @Override
    public final boolean isPooled() {
        return pooled;
    }

    @Override
    public final void setPooled(boolean val) {
        pooled = val;
    }

    private static final int HISTORY_SIZE = 10;
    private static final int MAX_AGE_MILLISECONDS = 200;
    private static final int MAX_POOL_SIZE = 20;
    private int historyIndex;
    private int movementCounter;
    private Pointer pointers;

    TouchVelocityTracker() {
        clear();
    }

    static {
        final PoolableFactory factory = new VelocityTrackerFactory();
        final Pool pool = new LimitedPool(factory);
        sPool = new SynchronizedPool(pool);
    }

    /**
     * Reset the velocity tracker back to its initial state.
     */
    public final void clear() {
        // Return all pointers to the pool.
        Pointer pointer = pointers;
        if (pointer != null) {
            // Reentered under the same monitor when called from the pool's release.
            synchronized (sPool) {
                // Splices as many pointers as fit, walking to the last one kept. Example: pool 18,
                // list of 5: two are kept, size becomes 20, the rest are dropped.
                int tailSize = sPoolSize;
                if (tailSize < MAX_POOL_SIZE) {
                    Pointer tail = pointer;
                    int newSize = tailSize + 1;
                    for (; newSize < MAX_POOL_SIZE; newSize++) {
                        if (tail.next == null) {
                            break;
                        }
                        tail = tail.next;
                    }
                    tail.next = sPoolHead;
                    sPoolSize = newSize;
                    sPoolHead = pointer;
                }
            }
        }
        pointers = null;
        historyIndex = 0;
    }

    /**
     * Add a user's movement to the tracker.
     *
     * @param event Motion event
     */
    public final void addMovement(MotionEvent event) {
        final int historySize = event.getHistorySize();
        final int pointerCount = event.getPointerCount();

        // historyIndex is the newest slot of a ring buffer. Example: index 8, three history
        // samples: they go to 9, 0, 1 and the current one to 2.
        final int oldestHistoryIndex = (historyIndex + 1) % HISTORY_SIZE;
        final int newestHistoryIndex = (oldestHistoryIndex + historySize) % HISTORY_SIZE;
        // The previous newest slot, which is just before this event's oldest slot.
        final int index = historyIndex;
        // Pointers stamped with this value are the ones present in this event.
        final int stamp = movementCounter++;
        historyIndex = newestHistoryIndex;

        Pointer previousPointer = null;
        for (int i = 0; i < pointerCount; i++) {
            final int id = event.getPointerId(i);

            // Find a matching pointer, continuing after the previous one when the ids ascend.
            Pointer pointer;
            // The list stays sorted by ascending id, so the search can resume from the previous
            // pointer.
            if (previousPointer != null && (previousPointer.id <= id)) {
                pointer = previousPointer.next;
            } else {
                pointer = pointers;
                previousPointer = null;
            }

            // Skip pointers with a smaller id.
            while (pointer != null && pointer.id < id) {
                pointer = pointer.next;
            }

            if (pointer == null || pointer.id != id) {
                final Pointer nextPointer = pointer;
                pointer = obtainPointer();
                pointer.id = id;
                // A reused Pointer holds stale times; this sentinel stops computeCurrentVelocity
                // walking back past this event's samples.
                pointer.times[index] = Long.MIN_VALUE;
                pointer.next = nextPointer;
                if (previousPointer == null) {
                    pointers = pointer;
                } else {
                    previousPointer.next = pointer;
                }
            }

            pointer.stamp = stamp;
            previousPointer = pointer;

            final float[] xs = pointer.xs;
            final float[] ys = pointer.ys;
            final long[] times = pointer.times;

            // Add an entry for each pointer for every history entry in the MotionEvent.
            for (int j = 0; j < historySize; j++) {
                final int oldestHistoryPos = (oldestHistoryIndex + j) % HISTORY_SIZE;
                xs[oldestHistoryPos] = event.getHistoricalX(i, j);
                ys[oldestHistoryPos] = event.getHistoricalY(i, j);
                times[oldestHistoryPos] = event.getHistoricalEventTime(j);
            }

            // Add an entry for the current data.
            xs[newestHistoryIndex] = event.getX(i);
            ys[newestHistoryIndex] = event.getY(i);
            times[newestHistoryIndex] = event.getEventTime();
        }

        // Find pointers which have been removed and recycle them.
        Pointer lastKept = null;
        Pointer pointer = pointers;
        while (pointer != null) {
            // Not in this event: unlink, then pool it if there is room.
            if (pointer.stamp != stamp) {
                if (lastKept == null) {
                    pointers = pointer.next;
                } else {
                    lastKept.next = pointer.next;
                }

                synchronized (sPool) {
                    if (sPoolSize < MAX_POOL_SIZE) {
                        pointer.next = sPoolHead;
                        sPoolSize += 1;
                        sPoolHead = pointer;
                    }
                }

                // next was overwritten by pooling, so advance from the predecessor.
                pointer = (lastKept == null) ? pointers : lastKept.next;
            } else {
                lastKept = pointer;
                pointer = pointer.next;
            }
        }
    }

    /**
     * Computes the velocity of every tracked pointer in units per second, clamped to the given maximum.
     */
    public final void computeCurrentVelocity(float maxVelocity) {
        // Update pointer velocity data.
        final int newestHistoryPos = historyIndex;
        Pointer pointer = pointers;
        while (pointer != null) {
            final long[] times = pointer.times;

            int numTouches = 1;
            // Only samples within 200 ms of the newest are used, at most HISTORY_SIZE of them.
            long oldestTime = times[newestHistoryPos] - MAX_AGE_MILLISECONDS;

            // Walk back through the history while the samples are recent enough.
            int oldestHistoryPos = newestHistoryPos;
            while (numTouches < HISTORY_SIZE) {
                final int previousPos = (oldestHistoryPos + HISTORY_SIZE - 1) % HISTORY_SIZE;

                if (times[previousPos] < oldestTime) {
                    break;
                }

                numTouches++;
                oldestHistoryPos = previousPos;
            }

            // With more than three samples, the last one is left out.
            if (numTouches > 3) {
                numTouches -= 1;
            }

            final float[] xs = pointer.xs;
            final float[] ys = pointer.ys;

            // With a single usable sample both velocities stay 0.
            float accumX = 0;
            float accumY = 0;
            final float oldestX = xs[oldestHistoryPos];
            final float oldestY = ys[oldestHistoryPos];
            final long startTime = times[oldestHistoryPos];

            // Velocities are measured from the oldest sample and averaged with the running value.
            for (int i = 1; i < numTouches; i++) {
                final int historyPos = (oldestHistoryPos + i) % HISTORY_SIZE;
                // Samples with the same time as the oldest are skipped to avoid dividing by zero.
                final int dt = (int) (times[historyPos] - startTime);
                if (dt == 0) {
                    continue;
                }

                // Positions per millisecond times 1000 give units per second.
                float vX = (xs[historyPos] - oldestX) / dt * 1000;
                // Each new value is averaged with the running one, weighting later samples more.
                // Example: 100, 200, 300 gives 100, 150, 225. A running value of exactly 0 counts
                // as none.
                if (accumX != 0) {
                    vX = (vX + accumX) * 0.5F;
                }

                float vY = (ys[historyPos] - oldestY) / dt * 1000;
                if (accumY != 0) {
                    vY = (vY + accumY) * 0.5F;
                }

                accumX = vX;
                accumY = vY;
            }

            if (accumX < -maxVelocity) {
                accumX = -maxVelocity;
            } else if (accumX > maxVelocity) {
                accumX = maxVelocity;
            }
            if (accumY < -maxVelocity) {
                accumY = -maxVelocity;
            } else if (accumY > maxVelocity) {
                accumY = maxVelocity;
            }

            pointer.xVelocity = accumX;
            pointer.yVelocity = accumY;

            pointer = pointer.next;
        }
    }

    /**
     * Retrieve the last computed X velocity.
     * You must first call {@link #computeCurrentVelocity(float)} before calling this function.
     *
     * @return The previously computed X velocity.
     */
    public final float getXVelocity() {
        // Reports pointer id 0; 0 when that pointer is not tracked.
        Pointer pointer = findPointer(0);
        return pointer != null ? pointer.xVelocity : 0;
    }

    /**
     * Retrieve the last computed Y velocity.
     * You must first call {@link #computeCurrentVelocity(float)} before calling this function.
     *
     * @return The previously computed Y velocity.
     */
    public final float getYVelocity() {
        Pointer pointer = findPointer(0);
        return pointer != null ? pointer.yVelocity : 0;
    }

    /**
     * Retrieve the last computed X velocity.
     * You must first call {@link #computeCurrentVelocity(float)} before calling this function.
     *
     * @param id Which pointer's velocity to return.
     * @return The previously computed X velocity.
     */
    public final float getXVelocity(int id) {
        Pointer pointer = findPointer(id);
        return pointer != null ? pointer.xVelocity : 0;
    }

    /**
     * Retrieve the last computed Y velocity.
     * You must first call {@link #computeCurrentVelocity(float)} before calling this function.
     *
     * @param id Which pointer's velocity to return.
     * @return The previously computed Y velocity.
     */
    public final float getYVelocity(int id) {
        Pointer pointer = findPointer(id);
        return pointer != null ? pointer.yVelocity : 0;
    }

    private static final Pointer obtainPointer() {
        synchronized (sPool) {
            if (sPoolSize == 0) {
                return new Pointer();
            }
            final Pointer pointer = sPoolHead;
            sPoolSize--;
            sPoolHead = pointer.next;
            // Detached so the caller does not inherit the pool's chain.
            pointer.next = null;
            return pointer;
        }
    }

    /**
     * Returns null when no pointer has this id.
     */
    private final Pointer findPointer(int id) {
        Pointer pointer = pointers;
        while (pointer != null) {
            if (pointer.id == id) {
                break;
            }
            pointer = pointer.next;
        }
        return pointer;
    }
}
