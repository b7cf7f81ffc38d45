package com.daltevex.common.properties;

/**
 * Receives the change events of the properties of a {@link Properties}, with the key of the changed
 * property.
 */
public interface PropertiesListener<K> {
    void propertyChanged(K key, PropertyEvent event);
}
