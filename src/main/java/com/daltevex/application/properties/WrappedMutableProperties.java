/*
 * Delegating view over another MutableProperties that records each listener added through it and
 * hands out one cached WrappedMutableProperty per underlying property. This lets dispose detach
 * exactly those listeners from the shared source. Values and iteration pass straight through, and
 * after dispose lookups, reads and listener calls throw NullPointerException.
 */
package com.daltevex.application.properties;

import com.daltevex.common.properties.MutableProperties;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.PropertiesListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class WrappedMutableProperties<K> implements MutableProperties<K> {
    private MutableProperties<K> properties;
    /**
     * Maps each underlying property to its wrapper, so repeated lookups of one name return the
     * same wrapper and dispose reaches every wrapper handed out.
     */
    private Map<MutableProperty, WrappedMutableProperty> propertyMap = new HashMap<MutableProperty, WrappedMutableProperty>();
    /**
     * Created lazily by getListeners and stays null until the first listener is added.
     */
    private Set<PropertiesListener<K>> listeners;

    public WrappedMutableProperties(MutableProperties<K> properties) {
        this.properties = properties;
    }

    @Override
    public MutableProperty getProperty(K name) {
        return getWrappedProperty(properties.getProperty(name));
    }

    @Override
    public Object getValue(K name) {
        return properties.getValue(name);
    }

    @Override
    public void addPropertiesListener(PropertiesListener listener) {
        // Recorded before forwarding so that dispose can later remove it from the source.
        getListeners().add(listener);
        properties.addPropertiesListener(listener);
    }

    @Override
    public void addWeakPropertiesListener(PropertiesListener listener) {
        getListeners().add(listener);
        // Weak listeners are recorded too, and dispose removes them with the same
        // removePropertiesListener call.
        properties.addWeakPropertiesListener(listener);
    }

    @Override
    public void removePropertiesListener(PropertiesListener listener) {
        getListeners().remove(listener);
        properties.removePropertiesListener(listener);
    }

    @Override
    public Iterator<K> iterator() {
        return properties.iterator();
    }

    @Override
    public <T> MutableProperty<T> createProperty(K name, T value) {
        return getWrappedProperty(properties.createProperty(name, value));
    }

    @Override
    public <T> MutableProperty<T> addProperty(K name, MutableProperty<T> property) {
        return getWrappedProperty(properties.addProperty(name, property));
    }

    @Override
    public <T> MutableProperty<T> replaceProperty(K name, MutableProperty<T> property) {
        // Drops the cached wrapper of the property being replaced, so this name cannot return a
        // wrapper around the old property.
        propertyMap.remove(properties.getProperty(name));
        return getWrappedProperty(properties.replaceProperty(name, property));
    }

    @Override
    public void setValue(K name, Object value) {
        properties.setValue(name, value);
    }

    /**
     * Example: the first call for property P builds wrapper W and stores P to W; any later call
     * for P returns that same W.
     */
    protected <T> MutableProperty getWrappedProperty(MutableProperty<T> property) {
        if (propertyMap.containsKey(property)) {
            return propertyMap.get(property);
        } else {
            WrappedMutableProperty<T> wrappedProperty = new WrappedMutableProperty<T>(property);
            propertyMap.put(property, wrappedProperty);
            return wrappedProperty;
        }
    }

    private Set<PropertiesListener<K>> getListeners() {
        if (listeners == null) {
            listeners = new HashSet<PropertiesListener<K>>();
        }
        return listeners;
    }

    /**
     * Wrappers are disposed first, then the recorded listeners are removed; the source is cleared
     * last because the listener loop still calls it.
     */
    public void dispose() {
        for (WrappedMutableProperty wrappedMutableProperty : propertyMap.values()) {
            wrappedMutableProperty.dispose();
        }
        if (listeners != null) {
            for (PropertiesListener<K> listener : listeners) {
                properties.removePropertiesListener(listener);
            }
            listeners = null;
        }
        properties = null;
    }
}
