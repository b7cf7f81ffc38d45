/*
 * Callback that receives the event describing a property's change.
 */
package com.daltevex.properties;

public interface PropertyListener<T> {
    void propertyChanged(PropertyEvent<T> event);
}
