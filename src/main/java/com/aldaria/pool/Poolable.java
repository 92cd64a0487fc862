package com.aldaria.pool;

/**
 * A pooled object, needs a reference to the next pooled object.
 */
public interface Poolable {

    /**
     * @return next object
     */
    Object getNext();

    /**
     * @param next next pooled object
     */
    void setNext(Object next);

    /**
     * @param val if object will be pooled
     */
    public void setPooled(boolean val);

    /**
     * @return if object is pooled
     */
    public boolean isPooled();
}
