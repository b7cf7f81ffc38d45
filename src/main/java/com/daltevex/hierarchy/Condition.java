package com.daltevex.hierarchy;

/**
 * A test on a value, e.g. which fields a variables list offers.
 */
public interface Condition<T> {

    /**
     * Returns true when the value passes the test.
     */
    boolean accept(T value);
}
