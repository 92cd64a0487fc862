package com.aldaria.pool;

/**
 * Memory pool for {@link Poolable Poolable's} that keeps a limited number of released instances.
 */
final class LimitedPool implements Pool {

    private final PoolableFactory factory;
    private final int maxSize;
    private final boolean unbounded;
    /**
     * Released instances form a stack linked through setNext; size counts them.
     */
    private Poolable head;
    private int size;

    /**
     * Creates a pool that keeps at most two released instances.
     *
     * @param factory a factory to construct the pool's {@link Poolable}'s
     *
     */
    LimitedPool(PoolableFactory factory) {
        this.factory = factory;
        this.maxSize = 2;
        this.unbounded = false;
    }

    @Override
    public final Poolable acquire() {
        Poolable instance;
        // Pops the latest released instance, else asks the factory, which may return null.
        if (head != null) {
            instance = head;
            head = (Poolable) instance.getNext();
            size--;
        } else {
            instance = factory.create();
        }

        if (instance != null) {
            instance.setNext(null);
            instance.setPooled(false);
        }
        return instance;
    }

    @Override
    public final void release(Poolable instance) {
        // Releasing an already pooled instance again does nothing.
        if (!instance.isPooled()) {
            if (unbounded || size < maxSize) {
                size++;
                instance.setNext(head);
                instance.setPooled(true);
                head = instance;
            }
            // Reset runs even when the pool is full and the instance is dropped.
            factory.reset(instance);
        }
    }
}
