package com.daltevex.utils;

import java.beans.PropertyChangeListener;

/**
 * A bean that tells listeners of the changes of its properties.
 */
public interface PropertyChange {

    /**
     * The listener is told only of changes to the named property.
     */
    void addPropertyChangeListener(String propertyName, PropertyChangeListener listener);
}
