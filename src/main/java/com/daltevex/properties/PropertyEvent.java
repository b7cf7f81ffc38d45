package com.daltevex.properties;

/**
 * Change of a property from an old to a new value; the same event as the common properties one,
 * under the name this package's listeners use.
 */
public class PropertyEvent<T> extends com.daltevex.common.properties.PropertyEvent<T> {

    /**
     * Either value may be null, as when a first value replaces null.
     */
    public PropertyEvent(T oldValue, T newValue) {
        super(oldValue, newValue);
    }
}
