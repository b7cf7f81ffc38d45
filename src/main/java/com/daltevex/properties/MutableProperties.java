/*
 * Narrows Properties so that properties can be added, fetched and written by name as mutable
 * properties.
 */
package com.daltevex.properties;

/**
 * Mutable Properties interface.
 */
public interface MutableProperties extends Properties {

    <T> MutableProperty<T> addProperty(String name, T value);

    void setValue(String name, Object value);

    MutableProperty getProperty(String name);
}
