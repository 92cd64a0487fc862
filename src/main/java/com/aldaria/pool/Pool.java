package com.aldaria.pool;

/**
 * A Pool of {@link Poolable} objects.
 */
public interface Pool {

    /**
     * Acquires a {@link Poolable} instance from the pool.
     * The object may be a new instance or a previously used one that has been freed by the pool.
     *
     * @return Poolable
     */
    Poolable acquire();

    /**
     * Releases an {@link Poolable} instance to the pool so it can be reused.
     *
     * @param obj Poolable
     */
    void release(Poolable obj);
}
