package com.daltevex.resources.properties;

/**
 * Implementation of the <code>PropertiesModel</code> interface.
 */
public abstract class AbstractPropertiesModel implements PropertiesModel {


    /**
     * Returns the value of the given property where the instance name is optional.
     *
     * @param clazz        property class
     * @param instanceName property instance name
     * @param name         property name
     * @param defaultValue default value
     * @return property value
     */
    public Object getValue(Class clazz, String instanceName, String name, Object defaultValue) {
        // Looks up the instance-specific key first and then the generic one, so a true result
        // means the three-argument getValue will not throw.
        if (isAvailable(clazz, instanceName, name)) {
            return getValue(clazz, instanceName, name);
        } else {
            return defaultValue;
        }
    }

    /**
     * Returns the value of the given property where the instance name is optional.
     *
     * @param clazz        property class
     * @param name property name
     * @param defaultValue default value
     * @return property value
     */
    public Object getValue(Class clazz, String name, Object defaultValue) {
        // Builds the same key that getValue(clazz, name) reads, class name plus "." plus name: for
        // example "java.lang.String" and "font" give "java.lang.String.font".
        if (isAvailable(clazz.getName() + "." + name)) {
            return getValue(clazz, name);
        } else {
            return defaultValue;
        }
    }
}
