package com.daltevex.common.properties;

import java.util.Objects;

/**
 * An in-memory property. Setting a value that equals the current one fires no event.
 *
 * @param <T> The type of the value of this property.
 */
public class SimpleProperty<T> extends AbstractMutableProperty<T> {
    private T value;

    public static <T> SimpleProperty<T> newInstance(T value) {
        return new SimpleProperty<T>(value);
    }

    /**
     * The value starts as null.
     */
    public SimpleProperty() {
    }

    public SimpleProperty(T value) {
        this.value = value;
    }

    @Override
    public T getValue() {
        return value;
    }

    @Override
    public void setValue(T value) {
        final T oldValue = this.value;
        // Objects.equals treats two nulls as equal, so setting null on a null value fires nothing.
        if (!Objects.equals(oldValue, value)) {
            this.value = value;
            notifyPropertyChanged(new PropertyEvent<T>(oldValue, value));
        }
    }

    @Override
    public String toString() {
        return "SimpleProperty{value=" + value + '}';
    }
}
