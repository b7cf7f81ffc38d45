/*
 * Keeps two independent listener lists: PropertyListener receives bare events, and
 * PropertiesListener also receives the name of the changed property. Subclasses pick which list to
 * fire through the two notifyPropertyChanged overloads. Neither overload calls the other, so a
 * change meant for both lists needs both calls.
 */
package com.daltevex.properties.implementation;

import com.daltevex.properties.Properties;
import com.daltevex.properties.PropertiesListener;
import com.daltevex.properties.PropertyEvent;
import com.daltevex.properties.PropertyListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listener handling for a set of properties: a change of any of them reaches the set's listeners.
 */
public abstract class AbstractProperties implements Properties {

    /**
     * Copy-on-write lets a listener add or remove listeners during notification, because the loop
     * walks the list as it was when the loop began.
     */
    private final List<PropertyListener> listeners = new CopyOnWriteArrayList<PropertyListener>();

    public void addPropertyListener(PropertyListener listener) {
        listeners.add(listener);
    }

    public void removePropertyListener(PropertyListener listener) {
        listeners.remove(listener);
    }

    protected void notifyPropertyChanged(PropertyEvent event) {
        for (PropertyListener listener : listeners) {
            listener.propertyChanged(event);
        }
    }

    private final List<PropertiesListener> propertiesListeners = new CopyOnWriteArrayList<PropertiesListener>();

    public void addPropertiesListener(PropertiesListener listener) {
        propertiesListeners.add(listener);
    }

    public void removePropertiesListener(PropertiesListener listener) {
        propertiesListeners.remove(listener);
    }

    /**
     * Tells the properties listeners which property of the set changed.
     */
    protected void notifyPropertyChanged(Object name, PropertyEvent event) {
        for (PropertiesListener listener : propertiesListeners) {
            listener.propertyChanged(name, event);
        }
    }
}
