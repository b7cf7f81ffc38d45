/*
 * Stores properties in a HashMap keyed by string, so iteration order is unspecified. addProperty
 * wraps each property in a DelegatingProperty and attaches a KeyedListener, which forwards the
 * wrapper's events, with the key, to this collection's listeners. replaceProperty changes what a
 * wrapper forwards to without replacing the wrapper itself. References held by callers and the
 * keyed listener therefore stay valid. Values are read and written through the wrapper, so a key
 * must be added before use.
 */
package com.daltevex.common.properties;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * An in-memory properties implementation using {@link Map}.
 */
public class SimpleProperties extends AbstractProperties<String> implements MutableProperties<String> {
    /**
     * Holds the wrappers, not the properties passed in.
     */
    private final Map<String, DelegatingProperty> properties = new HashMap<String, DelegatingProperty>();

    /**
     * Keeps each key's forwarding listener alongside its wrapper.
     */
    private final Map<String, PropertyListener> listeners = new HashMap<String, PropertyListener>();

    @Override
    public Iterator<String> iterator() {
        return properties.keySet().iterator();
    }

    @Override
    public <T> MutableProperty<T> createProperty(String key, T defaultValue) {
        return addProperty(key, SimpleProperty.newInstance(defaultValue));
    }

    @Override
    public <T> MutableProperty<T> addProperty(String key, MutableProperty<T> property) {
        // Duplicates are detected only with assertions enabled; otherwise put replaces the earlier
        // wrapper for the key.
        assert !properties.containsKey(key) : new StringBuilder().append("Property ").append(key).append(" already exists").toString();

        final DelegatingProperty<T> delegatingProperty = new DelegatingProperty<T>(property);
        properties.put(key, delegatingProperty);

        final KeyedListener listener = new KeyedListener(key);
        // The keyed listener is attached to the wrapper rather than to the inner property, so it
        // keeps working after replaceProperty.
        delegatingProperty.addPropertyListener(listener);
        listeners.put(key, listener);

        return delegatingProperty;
    }

    @Override
    public <T> MutableProperty<T> replaceProperty(String key, MutableProperty<T> property) {
        // The key must already exist; the stored wrapper is kept, and only its delegate changes.
        assert properties.containsKey(key);

        final DelegatingProperty<T> delegatingProperty = properties.get(key);
        delegatingProperty.setDelegate(property);
        // Returns the new delegate, not the wrapper that callers got from addProperty.
        return property;
    }

    @Override
    public Object getValue(String key) {
        // A key that was never added gives a null wrapper, so it must be added first.
        final MutableProperty mutableProperty = properties.get(key);
        return mutableProperty.getValue();
    }

    @Override
    public void setValue(String key, Object value) {
        final MutableProperty mutableProperty = properties.get(key);
        mutableProperty.setValue(value);
    }

    @Override
    public MutableProperty getProperty(String key) {
        // Returns the wrapper, or null for an unknown key.
        return properties.get(key);
    }

    /**
     * Allows to delegate calls from {@link com.daltevex.common.properties.Property} back to
     * the {@link Properties} with a coupled object.
     */
    final class KeyedListener implements PropertyListener {
        private final String key;

        private SimpleProperties owner = SimpleProperties.this;

        private KeyedListener(String key) {
            this.key = key;
        }

        @Override
        public final void propertyChanged(PropertyEvent e) {
            // Tags the event with this entry's key before dispatching it to collection listeners.
            owner.notifyPropertyChanged(key, e);
        }
    }

    /**
     * An in-memory implementation of a property that allows for delegating to another property.
     *
     * @param <T> The type of the value of the property.
     */
    static final class DelegatingProperty<T> extends AbstractMutableProperty<T>
            implements MutableProperty<T> {

        private MutableProperty<T> delegate;

        /**
         * Forwards each event from the current delegate to this wrapper's own listeners.
         */
        private PropertyListener<T> listener = new PropertyListener<T>() {
            @Override
            public final void propertyChanged(PropertyEvent<T> e) {
                notifyPropertyChanged(e);
            }
        };

        public DelegatingProperty(MutableProperty<T> delegate) {
            this.delegate = delegate;
            this.delegate.addPropertyListener(listener);
        }

        final void setDelegate(MutableProperty<T> delegate) {
            if (this.delegate != delegate) {
                // The old delegate is detached first, so its later changes no longer reach this
                // wrapper. Values are compared by reference: delegates holding "a" and "b" fire
                // a→b, and nothing fires when both hold the same object.
                this.delegate.removePropertyListener(listener);
                final T oldValue = this.delegate.getValue();
                final T newValue = delegate.getValue();
                this.delegate = delegate;
                this.delegate.addPropertyListener(listener);
                if (oldValue != newValue) {
                    notifyPropertyChanged(new PropertyEvent<T>(oldValue, newValue));
                }
            }
        }

        @Override
        public final void setValue(T value) {
            delegate.setValue(value);
        }

        @Override
        public final T getValue() {
            return delegate.getValue();
        }
    }
}
