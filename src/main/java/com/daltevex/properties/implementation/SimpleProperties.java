/*
 * Holds mutable properties in a hash map keyed by name. addProperty creates each property through
 * SimpleProperty.newInstance and attaches two listeners that pass every change on to the inherited
 * notifyPropertyChanged, once with the event alone and once together with the property name.
 */
package com.daltevex.properties.implementation;

import com.daltevex.properties.MutableProperties;
import com.daltevex.properties.MutableProperty;
import com.daltevex.properties.PropertyEvent;
import com.daltevex.properties.PropertyListener;

import java.util.HashMap;
import java.util.Map;

public class SimpleProperties extends AbstractProperties implements MutableProperties {

    private Map<String, MutableProperty> propertyMap = new HashMap<String, MutableProperty>();

    private final PropertyListener propertyListener = new PropertyListener() {

        public void propertyChanged(PropertyEvent event) {
            notifyPropertyChanged(event);
        }
    };

    public <T> MutableProperty<T> addProperty(String name, T value) {
        MutableProperty<T> property = SimpleProperty.newInstance(name, value);
        // Adding an existing name replaces the map entry, but the replaced property keeps its
        // listeners and still forwards its changes.
        propertyMap.put(property.getName(), property);
        property.addPropertyListener(propertyListener);
        property.addPropertyListener(event -> notifyPropertyChanged(name, event));
        return property;
    }

    /**
     * The same as addProperty, under the name the settings classes call.
     */
    public <T> MutableProperty<T> createProperty(String name, T value) {
        return addProperty(name, value);
    }

    public Object getValue(String name) {
        // For an unknown name the map yields null, so this call, like setValue, throws
        // NullPointerException; getProperty returns null instead.
        return propertyMap.get(name).getValue();
    }

    public void setValue(String name, Object value) {
        propertyMap.get(name).setValue(value);
    }

    public MutableProperty getProperty(String name) {
        return propertyMap.get(name);
    }
}
