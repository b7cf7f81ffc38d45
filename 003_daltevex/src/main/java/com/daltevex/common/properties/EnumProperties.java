/*
 * Keeps one mutable property per enum key and re-broadcasts each property's changes as keyed
 * events. Each added property is wrapped in a DelegatingProperty, which passes its delegate's
 * events on as its own. A KeyPropertyListener on that wrapper then calls notifyPropertyChanged
 * with the key. Callers get the wrapper back, so replaceProperty can swap the underlying property
 * while their reference and listeners stay valid. A key must be added before getValue or setValue
 * is used with it.
 */
package com.daltevex.common.properties;

import java.util.EnumMap;
import java.util.Iterator;

public class EnumProperties<K> extends AbstractProperties<K> implements MutableProperties<K> {

    /**
     * Raw map from each added key to its DelegatingProperty; because it is raw, every read casts
     * the value back.
     */
    private final EnumMap properties;
    /**
     * One KeyPropertyListener per key, stored next to the wrapper it listens to.
     */
    private final EnumMap listeners;

    public EnumProperties(Class<K> type) {
        // The enum class fixes which keys are possible; EnumMap throws NullPointerException for a
        // null type.
        this.properties = new EnumMap(type);
        this.listeners = new EnumMap(type);
    }

    /**
     * Keys come out in enum declaration order, and only keys that have been added appear.
     */
    public Iterator<K> iterator() {
        return properties.keySet().iterator();
    }

    public <T> MutableProperty<T> createProperty(K key, T value) {
        return addProperty(key, SimpleProperty.newInstance(value));
    }

    @SuppressWarnings("unchecked")
    public <T> MutableProperty<T> addProperty(K key, MutableProperty<T> property) {
        // Checked only when assertions are enabled; without them, a second add for the key
        // overwrites the map entry.
        assert !properties.containsKey(key) : "Property " + key + " already exists";

        // The wrapper is what gets stored and returned, so a later replaceProperty can swap its
        // delegate without callers noticing.
        DelegatingProperty<T> delegatingProperty = new DelegatingProperty<T>(property);
        properties.put(key, delegatingProperty);

        // Adds the key to each event coming from the wrapper before the container notifies its own
        // listeners.
        KeyPropertyListener keyPropertyListener = new KeyPropertyListener(key);
        delegatingProperty.addPropertyListener(keyPropertyListener);
        listeners.put(key, keyPropertyListener);

        return delegatingProperty;
    }

    @SuppressWarnings("unchecked")
    public <T> MutableProperty<T> replaceProperty(K key, MutableProperty<T> property) {
        assert properties.containsKey(key);
        assert properties.get(key) != property;

        ((DelegatingProperty<T>)properties.get(key)).replace(property);

        return property;
    }

    @SuppressWarnings("unchecked")
    public Object getValue(K key) {
        // For a key never added, get returns null and this line throws NullPointerException.
        return ((DelegatingProperty<Object>) properties.get(key)).getValue();
    }

    @SuppressWarnings("unchecked")
    public void setValue(K key, Object value) {
        ((DelegatingProperty<Object>) properties.get(key)).setValue(value);
    }

    /**
     * Returns the wrapper, or null if the key was never added.
     */
    public MutableProperty getProperty(K key) {
        return (MutableProperty) properties.get(key);
    }

    /**
     * Links one wrapper's events to the container's keyed notification.
     */
    private final class KeyPropertyListener implements PropertyListener {
        private final K key;
        private EnumProperties owner;

        private KeyPropertyListener(K key) {
            owner = EnumProperties.this;
            this.key = key;
        }

        public final void propertyChanged(PropertyEvent event) {
            owner.notifyPropertyChanged(key, event);
        }
    }

    /**
     * A MutableProperty whose value lives in a delegate that can be replaced. Its listeners
     * receive the delegate's events through forwarder, plus one event made up on replacement.
     */
    private static final class DelegatingProperty<T> extends AbstractMutableProperty<T> implements MutableProperty<T> {
        private MutableProperty<T> delegate;
        /**
         * Held in a field so that replace can remove this same instance from the old delegate.
         */
        private PropertyListener<T> forwarder = new PropertyListener<T>() {
            public final void propertyChanged(PropertyEvent<T> event) {
                notifyPropertyChanged(event);
            }
        };

        public DelegatingProperty(MutableProperty<T> delegate) {
            this.delegate = delegate;
            this.delegate.addPropertyListener(forwarder);
        }

        final void replace(MutableProperty<T> property) {
            // Passing in the current delegate does nothing.
            if (delegate == property) return;

            // Detaching first stops later changes to the discarded delegate from reaching this
            // wrapper's listeners.
            delegate.removePropertyListener(forwarder);
            T oldValue = delegate.getValue();
            T newValue = property.getValue();
            delegate = property;
            delegate.addPropertyListener(forwarder);
            // Compares references, not equals. For example, an old "a" and a distinct new String
            // "a" still fire an event, while null to null fires none.
            if (oldValue != newValue) {
                notifyPropertyChanged(new PropertyEvent<T>(oldValue, newValue));
            }
        }

        public final void setValue(T value) {
            delegate.setValue(value);
        }

        public final T getValue() {
            return delegate.getValue();
        }

    }


}
