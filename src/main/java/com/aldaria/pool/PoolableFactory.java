package com.aldaria.pool;

/**
 * A factory to create new {@link Poolable} objects of a certain kind.
 */
public interface PoolableFactory {

    /**
     * Creates a new {@link Poolable} instance.
     *
     * @return Poolable
     */
    Poolable create();

    /**
     * Called when the {@link Poolable} instance is released to the pool.
     *
     * @param obj Poolable
     */
    void reset(Poolable obj);
}
