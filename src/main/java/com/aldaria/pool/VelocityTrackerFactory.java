package com.aldaria.pool;

/**
 * Factory for the {@link TouchVelocityTracker} pooled object.
 */
final class VelocityTrackerFactory implements PoolableFactory {

    @Override
    public final Poolable create() {
        return new TouchVelocityTracker();
    }

    /**
     * Clearing returns the tracker's pointers to the shared pointer pool when it has room.
     */
    @Override
    public final void reset(Poolable obj) {
        ((TouchVelocityTracker) obj).clear();
    }
}
