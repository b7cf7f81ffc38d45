/*
 * Shows a default EnumProperties through a per-key override layer that a shared boolean property
 * switches on and off. getValue returns an existing override while the flag is true, and otherwise
 * reads the default container. getProperty creates an OverrideProperty lazily from the flag and
 * the default property, subscribes to it for keyed events, and caches it per key. Writes go
 * through getProperty, so setting a value creates that key's override. The set of keys is fixed by
 * the defaults: create, add and replace all throw.
 */
package com.daltevex.common.properties;

import java.util.EnumMap;
import java.util.Iterator;

public class EnumOverrideProperties<K> extends AbstractProperties<K> implements MutableProperties<K> {
    /**
     * Shared switch, also handed to every OverrideProperty this container creates.
     */
    private MutableProperty<Boolean> overrideFlag;
    /**
     * Source of keys, iteration order and fallback values.
     */
    private final EnumProperties defaultProperties;
    /**
     * Per-key OverrideProperty cache, filled lazily by getProperty.
     */
    private final EnumMap overrides;
    private final EnumMap properties;

    public EnumOverrideProperties(Class<K> type, EnumProperties<K> defaultProperties, MutableProperty<Boolean> overrideDefaults) {
        this.defaultProperties = defaultProperties;
        this.overrideFlag = overrideDefaults;
        // Both maps are limited to the enum type's constants.
        this.overrides = new EnumMap(type);
        this.properties = new EnumMap(type);
    }

    public Iterator<K> iterator() {
        // Iterates the defaults' keys, including keys that have no override yet.
        return defaultProperties.iterator();
    }

    public boolean isOverrideDefaults() {
        // Unboxing throws NullPointerException if the flag holds null.
        return overrideFlag.getValue();
    }

    public void setOverrideDefaults(boolean overrideDefaults) {
        overrideFlag.setValue(overrideDefaults);
    }

    @SuppressWarnings("unchecked")
    public <T> MutableProperty<T> createProperty(K key, T value) {
        // Keys come only from defaultProperties.
        throw new UnsupportedOperationException();

    }

    @SuppressWarnings("unchecked")
    public <T> MutableProperty<T> addProperty(K key, MutableProperty<T> property) {
        throw new UnsupportedOperationException();
    }

    @SuppressWarnings("unchecked")
    public <T> MutableProperty<T> replaceProperty(K key, MutableProperty<T> property) {
        throw new UnsupportedOperationException();
    }

    @SuppressWarnings("unchecked")
    public Object getValue(K key) {
        // With the flag off, every key reads the default, whether or not an override exists.
        if (overrideFlag.getValue()) {
            // With the flag on but no override created yet, reading also falls through to the
            // default.
            if (overrides.containsKey(key)) {
                MutableProperty override = (MutableProperty) overrides.get(key);
                return override.getValue();
            }
        }

        // Throws NullPointerException for a key missing from the defaults.
        return defaultProperties.getValue(key);
    }

    /**
     * Stores the value in the key's override, which getProperty creates first if it does not exist yet.
     */
    public void setValue(K key, Object value) {
        MutableProperty override = getProperty(key);
        override.setValue(value);
    }

    @SuppressWarnings("unchecked")
    public OverrideProperty getProperty(K key) {
        // Returns the cached override, so each key gets one OverrideProperty and one registered
        // listener.
        if (overrides.containsKey(key)) {
            return (OverrideProperty) overrides.get(key);

        } else {
            // Wraps the flag and the key's default property; a key missing from the defaults
            // passes null here.
            OverrideProperty property = createProperty(key, overrideFlag, defaultProperties.getProperty(key));
            // Subscribes before caching, so changes on the new override reach this container's
            // listeners.
            registerPropertyListener(key, property);
            overrides.put(key, property);
            return property;
        }
    }

    /**
     * Copies each event's old and new values into a fresh event tagged with the key name.
     */
    protected void registerPropertyListener(final K name, MutableProperty mutableProperty) {
        mutableProperty.addPropertyListener(new PropertyListener() {
            public final void propertyChanged(PropertyEvent event) {
                notifyPropertyChanged(name, new PropertyEvent<Object>(event.getOldValue(), event.getNewValue()));
            }
        });
    }

    /**
     * Protected factory; a subclass can override it to supply a different OverrideProperty.
     */
    protected OverrideProperty createProperty(K name, final MutableProperty<Boolean> overrideFlag, final MutableProperty mutableProperty) {
        return new OverrideProperty(overrideFlag, mutableProperty);
    }

    public void reset() {
        // Touches only overrides already created; keys never fetched through getProperty are left
        // alone.
        for (Iterator<MutableProperty> iterator = overrides.values().iterator(); iterator.hasNext(); ) {
            MutableProperty mutableProperty = iterator.next();
            // getProperty stores only OverrideProperty instances, so this check holds for every
            // cached value.
            if (mutableProperty instanceof OverrideProperty) {
                ((OverrideProperty) mutableProperty).reset();
            }
        }
    }
}
