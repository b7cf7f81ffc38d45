/*
 * Delegating view of one MutableProperty that records each listener added through it, so dispose
 * can remove exactly those from the underlying property while other listeners stay. Reads and
 * writes go straight through, and bind and bindBidirectional always throw
 * UnsupportedOperationException. After dispose the underlying reference is null, so further reads,
 * writes and listener calls throw NullPointerException.
 */
package com.daltevex.application.properties;

import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.Property;
import com.daltevex.common.properties.PropertyEvent;
import com.daltevex.common.properties.PropertyListener;

import java.util.HashSet;
import java.util.Set;

public class WrappedMutableProperty<T> implements MutableProperty<T> {
    private MutableProperty<T> property;
    private Set<PropertyListener<T>> listeners;

    private PropertyListener<T> listener = new PropertyListener<T>() {
        public void propertyChanged(PropertyEvent<T> event) {
        }
    };

    public WrappedMutableProperty(MutableProperty<T> property) {
        this.property = property;
    }

    @Override
    public T getValue() {
        return property.getValue();
    }

    @Override
    public void addPropertyListener(PropertyListener<T> listener) {
        // Recorded before forwarding so that dispose can undo it.
        getListeners().add(listener);
        property.addPropertyListener(listener);
    }

    @Override
    public void addWeakPropertyListener(PropertyListener<T> listener) {
        getListeners().add(listener);
        // Weak listeners are recorded too and removed in dispose with the ordinary
        // removePropertyListener.
        property.addWeakPropertyListener(listener);
    }

    @Override
    public void removePropertyListener(PropertyListener<T> listener) {
        getListeners().remove(listener);
        property.removePropertyListener(listener);
    }

    public void bind(Property<T> source) {
        throw new UnsupportedOperationException();
    }

    public void bindBidirectional(MutableProperty<T> source) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setValue(T value) {
        property.setValue(value);
    }

    private Set<PropertyListener<T>> getListeners() {
        if (listeners == null) {
            listeners = new HashSet<PropertyListener<T>>();
        }
        return listeners;
    }

    /**
     * Removes each recorded listener from the underlying property before dropping the reference,
     * since the loop still needs it.
     */
    public void dispose() {
        if (listeners != null) {
            for (PropertyListener<T> listener : listeners) {
                property.removePropertyListener(listener);
            }
        }
        listeners = null;
        property = null;
    }
}
