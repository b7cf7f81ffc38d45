package com.daltevex.resources.properties;

import java.util.EventObject;

/**
 * Change of a properties model: one key with its new and old value, or (no key) all of them.
 */
public class PropertiesEvent extends EventObject {

    private final String key;
    private final Object value;
    private final Object oldValue;

    /**
     * A change with no key, value or old value: listeners should treat every property as possibly
     * changed.
     */
    public PropertiesEvent(Object source) {
        this(source, null, null, null);
    }

    public PropertiesEvent(Object source, String key, Object value, Object oldValue) {
        super(source);
        this.key = key;
        this.value = value;
        this.oldValue = oldValue;
    }

    public PropertiesModel getPropertiesModel() {
        // Null when the event was raised with a source that is not a properties model.
        return source instanceof PropertiesModel ? (PropertiesModel) source : null;
    }

    /**
     * @return the changed key, or null when all properties may have changed
     */
    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    public Object getOldValue() {
        return oldValue;
    }
}
