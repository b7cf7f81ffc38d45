/*
 * A property whose value can be written as well as read.
 */
package com.daltevex.properties;

public interface MutableProperty<T> extends Property<T> {
    void setValue(T value);
}
