/*
 * Holds one named axis setting and notifies property listeners with the old and new value only
 * when Objects.equals says the value changed, so setting an equal value, or null over null, fires
 * nothing.
 */
package com.daltevex.high_d.axis;

import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.PropertyEvent;
import com.daltevex.common.properties.AbstractProperty;

import java.util.Objects;

/**
 * A setting of an axis; listeners hear of each change of its value.
 */
class AxisProperty<T> extends AbstractProperty<T> implements MutableProperty<T> {

    private final String name;
    private T value;

    AxisProperty(String name, T value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    @Override
    public T getValue() {
        return value;
    }

    @Override
    public void setValue(T value) {
        if (!Objects.equals(this.value, value)) {
            final T old = this.value;
            this.value = value;
            notifyPropertyChanged(new PropertyEvent<>(old, value));
        }
    }
}
