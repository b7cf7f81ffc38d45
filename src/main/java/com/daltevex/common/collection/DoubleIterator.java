package com.daltevex.common.collection;

/**
 * Iterates over primitive doubles without boxing them.
 */
public interface DoubleIterator {
    boolean hasNext();

    /**
     * Returns the next value as a primitive; check hasNext first.
     */
    double nextDouble();
}
