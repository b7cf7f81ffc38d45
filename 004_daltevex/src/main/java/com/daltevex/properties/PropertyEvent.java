package com.daltevex.properties;

/**
 * Change of a property from an old to a new value.
 */
public class PropertyEvent<T> {

    private final T oldValue;
    private final T newValue;

    public PropertyEvent(T oldValue, T newValue) {
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    public T getOldValue() {
        return oldValue;
    }

    public T getNewValue() {
        return newValue;
    }
}
