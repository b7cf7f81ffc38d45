/*
 * Stores properties keyed by constants of one enum type, using EnumMap so that iteration follows
 * the enum's declaration order. addProperty wraps each property in a DelegatingProperty and
 * attaches a KeyedListener, which reports the wrapper's changes to this collection's listeners
 * along with the key. replaceProperty swaps the wrapped property in place, so callers holding the
 * wrapper and the keyed listener stay attached. Values are read and written through the wrapper
 * for the key, which must have been added first.
 */
package com.daltevex.common.properties;

import java.util.EnumMap;
import java.util.Iterator;
import java.util.Map;

/**
 * An enumeration-based implementation of an {@link Properties}.
 *
 * @param <K> The type of the keys for this properties.
 */
public class EnumProperties<K> extends AbstractProperties<K> implements MutableProperties<K> {
    /**
     * Maps each key to the wrapper returned by addProperty, not to the caller's property.
     */
    private final Map<Object, DelegatingProperty> properties;

    /**
     * Keeps each key's keyed listener alongside its wrapper.
     */
    private final Map<Object, PropertyListener> listeners;

    public EnumProperties(Class<K> keyClass) {
        // EnumMap accepts only constants of keyClass as keys.
        properties = new EnumMap(keyClass);
        listeners = new EnumMap(keyClass);
    }

    @Override
    public Iterator<K> iterator() {
        return (Iterator<K>) properties.keySet().iterator();
    }

    @Override
    public <T> MutableProperty<T> createProperty(K key, T defaultValue) {
        return addProperty(key, SimpleProperty.newInstance(defaultValue));
    }

    @Override
    public <T> MutableProperty<T> addProperty(K key, MutableProperty<T> property) {
        // Duplicate keys are caught only when assertions are enabled; otherwise the new wrapper
        // overwrites the map entry.
        assert !properties.containsKey(key) : new StringBuilder().append("Property ").append(key).append(" already exists").toString();

        final DelegatingProperty<T> delegatingProperty = new DelegatingProperty<T>(property);
        properties.put(key, delegatingProperty);

        final KeyedListener listener = new KeyedListener(key);
        delegatingProperty.addPropertyListener(listener);
        listeners.put(key, listener);

        return delegatingProperty;
    }

    @Override
    public <T> MutableProperty<T> replaceProperty(K key, MutableProperty<T> property) {
        // The key must exist, and the passed property must not be the wrapper already stored for
        // that key.
        assert properties.containsKey(key);
        assert properties.get(key) != property;

        final DelegatingProperty<T> delegatingProperty = properties.get(key);
        delegatingProperty.setDelegate(property);
        // Returns the new delegate rather than the wrapper; the wrapper stays in the map and keeps
        // its listeners.
        return property;
    }

    @Override
    public Object getValue(K key) {
        // An unknown key yields a null wrapper here, so the key must be added first.
        final MutableProperty mutableProperty = properties.get(key);
        return mutableProperty.getValue();
    }

    @Override
    public void setValue(K key, Object value) {
        final MutableProperty mutableProperty = properties.get(key);
        mutableProperty.setValue(value);
    }

    @Override
    public MutableProperty getProperty(K key) {
        return properties.get(key);
    }

    /**
     * A property that forwards to a replaceable delegate property.
     *
     * @param <T> The type of the value of the property.
     */
    final static class DelegatingProperty<T> extends AbstractMutableProperty<T>
            implements MutableProperty<T> {
        /**
         * Replaced by setDelegate; the wrapper listens to whichever delegate is current.
         */
        private MutableProperty<T> delegate;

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
                // wrapper. Values are compared by reference: an old delegate holding "a" and a new
                // one holding "b" fire a→b, while the same object in both fires nothing.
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

    /**
     * Allows to delegate calls from {@link com.daltevex.common.properties.Property} back to
     * the {@link Properties} with a coupled object.
     */
    final class KeyedListener implements PropertyListener {
        private final K key;

        private EnumProperties owner = EnumProperties.this;

        private KeyedListener(K key) {
            this.key = key;
        }

        @Override
        public final void propertyChanged(PropertyEvent e) {
            // Adds the key so that collection listeners know which entry changed.
            owner.notifyPropertyChanged(key, e);
        }
    }}
