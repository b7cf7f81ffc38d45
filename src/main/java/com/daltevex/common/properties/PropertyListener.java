/*
 * Callback given the old and new value after a property changes.
 */
package com.daltevex.common.properties;

public interface PropertyListener<T> {
    void propertyChanged(PropertyEvent<T> e);
}
