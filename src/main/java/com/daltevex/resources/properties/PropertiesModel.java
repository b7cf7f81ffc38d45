package com.daltevex.resources.properties;

import java.awt.Color;
import java.util.Hashtable;
import java.util.Map;

/**
 * Interface to a model of properties
 */
public interface PropertiesModel {

    /**
     * Checks whether there is any value for a given key
     * @param generalizedKey the property key
     * @return true if is available, otherwise false
     */
    boolean isAvailable(String generalizedKey);

    Object getValue(String generalizedKey);

    Color getColor(String generalizedKey);


    void addPropertiesListener(PropertiesListener propertiesListener);

    void removePropertiesListener(PropertiesListener propertiesListener);

    void reload();

    /**
     * Sets the property
     */
    void setValue(Class clazz, String instanceName, String name, Object value);

    void setValue(String key, Object value);

    void setValues(PropertiesModel propertiesModel);

    /**
     * Returns the properties hashtable
     */
    Map getMap();


    void resetValues(PropertiesModel propertiesModel);

    Object getValue(String generalizedKey, Object defaultValue);

    void setValues(Hashtable propertiesHashtable);

    /**
     * True when either the instance-specific key or the generic class key has a value.
     */
    boolean isAvailable(Class clazz, String instanceName, String name);

    /**
     * Returns the value of the given property where the instance name is
     * optional. If the instance-specific value is not found, then the
     * generic one is returned.
     */
    Object getValue(Class clazz, String instanceName, String name);

    /**
     * Gives defaultvalue when neither key has a value, where the three-argument form would throw.
     */
    Object getValue(Class clazz, String instanceName, String name, Object defaultvalue);

    Object getValue(Class clazz, String name);

    /**
     * Reads the key made of the class name, ".", and name, and gives defaultvalue if it is absent.
     */
    Object getValue(Class clazz, String name, Object defaultvalue);


    /**
     * Stores under the key made of the class name, ".", and name, with no instance part.
     */
    void setValue(Class clazz, String name, Object value);

    /**
     * The text of a key as a property that follows the model, so that a label bound to it changes
     * with the language.
     */
    default com.daltevex.common.properties.Property<String> getProperty(final String generalizedKey) {
        final com.daltevex.common.properties.SimpleProperty<String> property = new com.daltevex.common.properties.SimpleProperty<String>();
        property.setValue(String.valueOf(getValue(generalizedKey, generalizedKey)));
        addPropertiesListener(event -> property.setValue(String.valueOf(getValue(generalizedKey, generalizedKey))));
        return property;
    }
}
