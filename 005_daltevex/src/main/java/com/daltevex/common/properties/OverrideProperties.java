/*
 * Layers per-key overrides over a defaults collection, and one shared boolean property switches
 * all of them. getProperty builds an OverrideProperty for a key around the matching default
 * property the first time the key is asked for, caches it in the overrides map, and forwards its
 * change events to this collection's listeners under that key. getValue reads through a cached
 * wrapper only while the flag is on and otherwise reads the defaults directly. The keys come from
 * the defaults, and the key set cannot be changed here.
 */
package com.daltevex.common.properties;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class OverrideProperties extends AbstractProperties<String> implements MutableProperties<String> {
    private MutableProperties<String> defaults;

    /**
     * Shared by every wrapper this class creates, so one call to setOverrideDefaults switches all
     * keys between default and override values at once.
     */
    private MutableProperty<Boolean> overrideDefaults;

    /**
     * Filled only by getProperty, so a key has an entry once its wrapper has been requested, and
     * events are forwarded only for keys that have an entry.
     */
    private final Map<String, OverrideProperty> overrides = new HashMap<String, OverrideProperty>();

    public OverrideProperties(MutableProperties<String> defaults, MutableProperty<Boolean> overrideDefaults) {
        this.defaults = defaults;
        this.overrideDefaults = overrideDefaults;
    }

    @Override
    public Iterator<String> iterator() {
        return defaults.iterator();
    }

    public boolean isOverrideDefaults() {
        return overrideDefaults.getValue();
    }

    public void setOverrideDefaults(boolean overrideDefaults) {
        this.overrideDefaults.setValue(overrideDefaults);
    }

    /**
     * The key set mirrors the defaults collection, so creating, adding or replacing properties
     * here is rejected with UnsupportedOperationException.
     */
    @Override
    public <T> MutableProperty<T> createProperty(String key, T defaultValue) {
        throw new UnsupportedOperationException();
    }

    @Override
    public <T> MutableProperty<T> addProperty(String key, MutableProperty<T> property) {
        throw new UnsupportedOperationException();
    }

    @Override
    public <T> MutableProperty<T> replaceProperty(String key, MutableProperty<T> property) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object getValue(String key) {
        // With the flag on but no cached wrapper for the key, the value comes from the defaults,
        // just as it does with the flag off.
        if (overrideDefaults.getValue() && overrides.containsKey(key)) {
            final OverrideProperty overrideProperty = overrides.get(key);
            return overrideProperty.getValue();
        }
        else {
            return defaults.getValue(key);
        }
    }

    @Override
    public void setValue(String key, Object value) {
        // The key must have gone through getProperty first, because no entry exists to delegate to
        // otherwise.
        final OverrideProperty overrideProperty = overrides.get(key);
        overrideProperty.setValue(value);
    }

    @Override
    public OverrideProperty getProperty(String key) {
        if (overrides.containsKey(key)) {
            return overrides.get(key);
        }
        else {
            // The wrapper is hooked up for forwarding before it is cached, so the first change
            // after this call already reaches this collection's listeners.
            final OverrideProperty property = createProperty(key, overrideDefaults, defaults.getProperty(key));
            registerPropertyListener(key, property);
            overrides.put(key, property);
            return property;
        }
    }

    /**
     * Each event is copied into a new PropertyEvent with the same old and new values, then passed
     * on together with the key.
     */
    protected void registerPropertyListener(final String key, MutableProperty property) {
        property.addPropertyListener(new PropertyListener() {
            @Override
            public final void propertyChanged(PropertyEvent e) {
                OverrideProperties.this.notifyPropertyChanged(key, new PropertyEvent<Object>(e.getOldValue(), e.getNewValue()));
            }
        });
    }

    /**
     * Hook for subclasses that need another OverrideProperty type; this version builds a plain one
     * from the shared flag and the default property.
     */
    protected OverrideProperty createProperty(String key, MutableProperty<Boolean> overrideDefaults, MutableProperty defaultProperty) {
        return new OverrideProperty(overrideDefaults, defaultProperty);
    }

    /**
     * Resets every cached wrapper, but the cache keeps its entries, so the same wrapper objects
     * stay in use afterwards.
     */
    public void reset() {
        for (MutableProperty property : overrides.values()) {
            if (property instanceof OverrideProperty) {
                final OverrideProperty overrideProperty = (OverrideProperty) property;
                overrideProperty.reset();
            }
        }
    }

}
