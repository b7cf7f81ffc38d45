/*
 * Listener bookkeeping for property implementations: subclasses call notifyPropertyChanged after a
 * change, and each registered listener gets the event in registration order.
 */
package com.daltevex.properties.implementation;

import com.daltevex.properties.Property;
import com.daltevex.properties.PropertyEvent;
import com.daltevex.properties.PropertyListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbstractProperty<T> implements Property<T> {
    private List<PropertyListener<T>> listeners;

    public void addPropertyListener(PropertyListener<T> listener) {
        // Created on first registration; remove and notify do nothing while it is still null.
        if (listeners == null) {
            // Notification walks a snapshot, so listeners may add or remove listeners while being
            // notified.
            listeners = new CopyOnWriteArrayList<PropertyListener<T>>();
        }
        listeners.add(listener);
    }

    public void removePropertyListener(PropertyListener<T> listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    protected void notifyPropertyChanged(PropertyEvent<T> event) {
        if (listeners != null) {
            for (PropertyListener<T> listener : listeners) {
                listener.propertyChanged(event);
            }
        }
    }
}
