/*
 * Layers per-key overrides, switched by a shared boolean property, over any string-keyed
 * MutableProperties used as defaults. Reads return an existing override only while the flag is
 * true, and otherwise fall back to the defaults. getProperty lazily builds and caches one
 * OverrideProperty per key and turns its events into keyed notifications. Keys and iteration come
 * from the defaults, and create, add and replace all throw.
 */
package com.daltevex.common.properties;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Properties implementation with default value, override value, and override flag.
 */
public class OverrideProperties extends AbstractProperties<String> implements MutableProperties<String> {
    /**
     * Shared with every OverrideProperty created here, so flipping it affects all keys at once.
     */
    private MutableProperty<Boolean> overrideFlag;
    /**
     * Any MutableProperties implementation; supplies keys, order and fallback values.
     */
    private MutableProperties<String> defaultProperties;
    /**
     * Lazily filled cache from name to OverrideProperty.
     */
    private final HashMap overrides;
    private final HashMap properties;

    public OverrideProperties(MutableProperties<String> defaultProperties, MutableProperty<Boolean> overrideDefaults) {
        this.overrides = new HashMap<String, OverrideProperty>();
        this.properties = new HashMap<String, MutableProperty<?>>();

        this.defaultProperties = defaultProperties;
        this.overrideFlag = overrideDefaults;
    }

    public Iterator<String> iterator() {
        // Lists the default keys, whether or not they have been overridden.
        return defaultProperties.iterator();
    }

    public boolean isOverrideDefaults() {
        // Throws NullPointerException if the flag's value is null.
        return overrideFlag.getValue();
    }

    public void setOverrideDefaults(boolean overrideDefaults) {
        overrideFlag.setValue(overrideDefaults);
    }

    @SuppressWarnings("unchecked")
    public <T> MutableProperty<T> createProperty(String key, T value) {
        // Overrides can exist only for keys already in the defaults.
        throw new UnsupportedOperationException();

    }

    @SuppressWarnings("unchecked")
    public <T> MutableProperty<T> addProperty(String key, MutableProperty<T> property) {
        throw new UnsupportedOperationException();
    }

    @SuppressWarnings("unchecked")
    public <T> MutableProperty<T> replaceProperty(String key, MutableProperty<T> property) {
        throw new UnsupportedOperationException();
    }

    @SuppressWarnings("unchecked")
    public Object getValue(String key) {
        // The flag is checked first; when it is false, existing overrides are ignored for reading.
        if (overrideFlag.getValue()) {
            // No override yet means fall back, even with the flag on.
            if (overrides.containsKey(key)) {
                MutableProperty override = (MutableProperty) overrides.get(key);
                return override.getValue();
            }
        }

        // Whatever the defaults return for the key, including an unknown one.
        return defaultProperties.getValue(key);
    }

    /**
     * Requires getProperty(key) to have been called first; otherwise the lookup gives null and
     * this throws NullPointerException.
     */
    public void setValue(String key, Object value) {
        MutableProperty override = (MutableProperty) overrides.get(key);
        override.setValue(value);
    }

    @SuppressWarnings("unchecked")
    public OverrideProperty getProperty(String key) {
        // The cache ensures one override, and one listener, per key.
        if (overrides.containsKey(key)) {
            return (OverrideProperty) overrides.get(key);

        } else {
            // Built over the default property for this key; the defaults decide what an unknown
            // key yields.
            OverrideProperty property = createProperty(key, overrideFlag, defaultProperties.getProperty(key));
            // Subscribed before caching, so the first change is already reported with the key.
            registerPropertyListener(key, property);
            overrides.put(key, property);
            return property;
        }
    }

    /**
     * Re-issues each change as a new event carrying the same old and new values under this name.
     */
    protected void registerPropertyListener(final String name, MutableProperty mutableProperty) {
        mutableProperty.addPropertyListener(new PropertyListener() {
            public final void propertyChanged(PropertyEvent event) {
                notifyPropertyChanged(name, new PropertyEvent<Object>(event.getOldValue(), event.getNewValue()));
            }
        });
    }

    /**
     * Protected hook for subclasses to supply their own OverrideProperty.
     */
    protected OverrideProperty createProperty(String name, final MutableProperty<Boolean> overrideFlag, final MutableProperty mutableProperty) {
        return new OverrideProperty(overrideFlag, mutableProperty);
    }

    public void reset() {
        // Resets only overrides created so far.
        for (Iterator<MutableProperty> iterator = overrides.values().iterator(); iterator.hasNext(); ) {
            MutableProperty mutableProperty = iterator.next();
            // All cached values come from getProperty and are OverrideProperty instances.
            if (mutableProperty instanceof OverrideProperty) {
                ((OverrideProperty) mutableProperty).reset();
            }
        }
    }
}
