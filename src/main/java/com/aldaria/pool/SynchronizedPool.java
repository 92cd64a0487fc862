/*
 * Wraps another Pool so that each acquire and release runs while holding the wrapper's monitor.
 */
package com.aldaria.pool;

/**
 * A thread-safe, synchronized {@link Pool}.
 */
final class SynchronizedPool implements Pool {

    private final Pool pool;
    private final Object lock;

    /**
     * @param pool Pool
     */
    public SynchronizedPool(Pool pool) {
        this.pool = pool;
        // Locking on this lets outside code that synchronizes on the wrapper, as
        // TouchVelocityTracker does with sPool, share the same lock.
        this.lock = this;
    }

    @Override
    public final Poolable acquire() {
        synchronized (lock) {
            return pool.acquire();
        }
    }

    @Override
    public final void release(Poolable obj) {
        synchronized (lock) {
            pool.release(obj);
        }
    }
}
