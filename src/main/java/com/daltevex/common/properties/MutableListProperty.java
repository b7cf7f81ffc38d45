package com.daltevex.common.properties;

/**
 * A mutable property whose value is an array that can also grow one element at a time.
 */
public interface MutableListProperty<T> extends MutableProperty<T[]> {
    void append(T value);
}
