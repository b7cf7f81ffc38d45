/*
 * A collection of named properties, read by name, with listeners for a single property's changes
 * and for changes to the whole set.
 */
package com.daltevex.properties;

public interface Properties {

    <T> Property<T> addProperty(String name, T value);

    Object getValue(String name);

    void addPropertyListener(PropertyListener listener);

    void removePropertyListener(PropertyListener listener);

    void addPropertiesListener(PropertiesListener listener);

    void removePropertiesListener(PropertiesListener listener);

    Property getProperty(String name);
}
