package com.daltevex.common.collection;

/**
 * A sequence of primitive doubles.
 */
public interface DoubleIterable {
    /**
     * Values come out through nextDouble, so none is boxed into a Double.
     */
    DoubleIterator iterator();
}
