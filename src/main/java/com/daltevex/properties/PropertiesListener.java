package com.daltevex.properties;

/**
 * Listens to every property of a set; the name says which one changed.
 */
public interface PropertiesListener {
    void propertyChanged(Object name, PropertyEvent event);
}
