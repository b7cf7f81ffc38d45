package com.daltevex.common.properties;

/**
 * A property whose value can also be written.
 *
 * @param <T> The type of the value of this property.
 */
public interface MutableProperty<T> extends Property<T> {
    void setValue(T value);
}
