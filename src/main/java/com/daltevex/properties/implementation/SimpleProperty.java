/*
 * Holds one value with an optional name and calls notifyPropertyChanged only when setValue
 * actually changes the value by equals.
 */
package com.daltevex.properties.implementation;

import com.daltevex.properties.MutableProperty;
import com.daltevex.properties.PropertyEvent;

/**
 * A property that holds its value; setting another value tells the listeners.
 */
public class SimpleProperty<T> extends AbstractProperty<T> implements MutableProperty<T> {

    private final String name;
    private T value;

    public SimpleProperty(T value) {
        this(null, value);
    }

    public SimpleProperty(String name, T value) {
        this.name = name;
        this.value = value;
    }

    public static <T> SimpleProperty<T> newInstance(T value) {
        return new SimpleProperty<T>(value);
    }

    public static <T> SimpleProperty<T> newInstance(String name, T value) {
        return new SimpleProperty<T>(name, value);
    }

    public String getName() {
        return name;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        T oldValue = this.value;
        // Null-safe comparison: setting an equal value, or null over null, does nothing and fires
        // no event, while "a" to null or null to "a" fires once.
        if (oldValue == null ? value != null : !oldValue.equals(value)) {
            this.value = value;
            notifyPropertyChanged(new PropertyEvent<T>(oldValue, value));
        }
    }

    public String toString() {
        // An unnamed property prints as "null=" followed by its value.
        return name + "=" + value;
    }
}
