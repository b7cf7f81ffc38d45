/*
 * A named, typed value that tells registered listeners when it changes.
 */
package com.daltevex.properties;

public interface Property<T> {

    T getValue();

    String getName();

    void addPropertyListener(PropertyListener<T> listener);

    void removePropertyListener(PropertyListener<T> listener);
}
