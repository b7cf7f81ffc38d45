/*
 * Stores properties in a Hashtable that is filled once at construction, from a ResourceBundle or
 * from paired key and value arrays, and afterwards changed only through the setters. Keys for a
 * class are the class name plus an optional instance name and the property name, joined by dots.
 * Lookups fall back from the instance-specific key to the generic key, and setters notify the
 * registered listeners synchronously after writing. reload is not supported and throws.
 */
package com.daltevex.resources.properties;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Implements a <code>PropertiesModel</code>. Properties are stored in
 * a <code>java.util.Hashtable</code>.
 *
 * @see java.util.Hashtable
 */
public class ResourceBundlePropertiesModel extends AbstractPropertiesModel {


    /**
     * Hashtable to store all properties
     */
    private Hashtable hashtable;

    /**
     * Model listener
     */
    private Vector listeners;


    public ResourceBundlePropertiesModel() {
        hashtable = new Hashtable();
        listeners = new Vector();
    }

    public ResourceBundlePropertiesModel(ResourceBundle bundle) {
        // ResourceBundle.getKeys also lists the keys of parent bundles, and getObject resolves
        // them with the same parent fallback. The table therefore holds a flattened snapshot, and
        // later changes to the bundle are not seen.
        Enumeration enumeration = bundle.getKeys();
        hashtable = new Hashtable();
        while (enumeration.hasMoreElements()) {
            String key = (String)enumeration.nextElement();
            Object value = bundle.getObject(key);
            hashtable.put(key, value);
        }
        listeners = new Vector();
    }

    public ResourceBundlePropertiesModel(String[] keys, Object[] values) {
        hashtable = new Hashtable();
        // Entries pair up by index, and any surplus is ignored. With 3 keys and 2 values, only
        // keys[0] and keys[1] are stored. A null element makes Hashtable.put throw
        // NullPointerException, and a repeated key keeps the value with the later index.
        int size = Math.min(keys.length, values.length);
        for (int i = 0; i < size; i++) {
            hashtable.put(keys[i], values[i]);
        }
        listeners = new Vector();
    }

    /**
     * @throws UnsupportedOperationException
     */
    public void reload() {
        throw new UnsupportedOperationException();
    }

    public boolean isAvailable(String key) {
        return hashtable.get(key) != null;
    }

    public boolean isAvailable(Class clazz, String instanceName, String name) {
        // True when a non-null instanceName has "Class.instance.name" stored, or when "Class.name"
        // is stored. The && pair is evaluated before the ||.
        return instanceName != null && hashtable.get(clazz.getName() + "." + instanceName + "." + name) != null || hashtable.get(clazz.getName() + "." + name) != null;
    }

    /**
     * Returns the value of the given property.
     */
    public Object getValue(String key) {
        final Object value = hashtable.get(key);
        return value;
    }

    /**
     * Returns the value of the given property.
     */
    public Object getValue(String key, Object defaultValue) {
        // Since Hashtable holds no nulls, presence alone decides between the stored value and
        // defaultValue.
        if (hashtable.containsKey(key)) {
            final Object value = hashtable.get(key);
            if (value == null)
                throw new RuntimeException("Cannot find value for " + key);
            return value;
        } else {
            return defaultValue;
        }
    }

    public Color getColor(String key) {
        // Yields null when the key is absent and throws ClassCastException for a value that is not
        // a Color.
        return (Color) getValue(key);
    }

    /**
     * Returns the value of the given property where the instance name is
     * optional. If the instance-specific value is not found, then the
     * generic one is returned.
     */
    public Object getValue(Class clazz, String instanceName, String name) {
        Object value = null;
        // For com.x.Foo, instance "ok" and name "text", "com.x.Foo.ok.text" wins over
        // "com.x.Foo.text". The message on failure shows "null" in place of a missing instance
        // name.
        if (instanceName != null && hashtable.get(clazz.getName() + "." + instanceName + "." + name) != null) {
            value = hashtable.get(clazz.getName() + "." + instanceName + "." + name);
        } else if (hashtable.get(clazz.getName() + "." + name) != null) {
            value = hashtable.get(clazz.getName() + "." + name);
        }
        if (value == null)
            throw new RuntimeException("Cannot find value for " + clazz.getName() + "." + instanceName + "." + name);
        return value;
    }

    public Object getValue(Class clazz, String key) {
        final Object value = hashtable.get(clazz.getName() + "." + key);
        if (value == null)
            throw new RuntimeException("Cannot find value for " + clazz.getName() + "." + key);
        return value;
    }

    /**
     * Sets the property
     */
    public void setValue(Class clazz, String instanceName, String name, Object value) {
        // A null instanceName yields a key containing "null", which the lookup methods never read
        // because they skip null instance names.
        String key = clazz.getName() + "." + instanceName + "." + name;
        if (hashtable.containsKey(key)) {
            Object oldValue = hashtable.get(key);
            // Setting an equal value writes nothing and sends no event. A null value throws
            // NullPointerException.
            if (!value.equals(oldValue)) {
                hashtable.put(key, value);
                notifyPropertiesChanged(new PropertiesEvent(this, key, value, oldValue));
            }
        } else {
            hashtable.put(key, value);
            notifyPropertiesChanged(new PropertiesEvent(this, key, value, null));
        }
    }

    /**
     * Sets the property
     */
    public void setValue(Class clazz, String key, Object value) {
        // The parameter is replaced by the qualified key, so the stored entry and the event both
        // carry "Class.key".
        key = clazz.getName() + "." + key;
        if (hashtable.containsKey(key)) {
            Object oldValue = hashtable.get(key);
            if (!value.equals(oldValue)) {
                hashtable.put(key, value);
                notifyPropertiesChanged(new PropertiesEvent(this, key, value, oldValue));
            }
        } else {
            hashtable.put(key, value);
            notifyPropertiesChanged(new PropertiesEvent(this, key, value, null));
        }
    }

    /**
     * Sets the property
     */
    public void setValue(String key, Object value) {
        if (hashtable.containsKey(key)) {
            Object oldValue = hashtable.get(key);
            // A value read from the Hashtable is never null, so this branch always runs and
            // notifies even when the value is unchanged.
            if (value != null || oldValue != null || !value.equals(oldValue)) {
                if (value == null) {
                    hashtable.remove(key);
                } else {
                    hashtable.put(key, value);
                }
                notifyPropertiesChanged(new PropertiesEvent(this, key, value, oldValue));
            }
        } else {
            // A null value for an absent key stores nothing, yet an event is still sent.
            if (value != null) {
                hashtable.put(key, value);
            }
            notifyPropertiesChanged(new PropertiesEvent(this, key, value, null));
        }

        // The general source-only event follows the specific one on every call.
        notifyPropertiesChanged(new PropertiesEvent(this));
    }

    /**
     * Sets all values in the given properties model in this model
     */
    public void setValues(PropertiesModel propertiesModel) {
        // Overwrites matching keys and keeps the rest, then sends one general event.
        hashtable.putAll(propertiesModel.getMap());
        notifyPropertiesChanged(new PropertiesEvent(this));
    }

    /**
     * Sets all values in the given hashtable in this model
     */
    public void setValues(Hashtable hashtable) {
        this.hashtable.putAll(hashtable);
        notifyPropertiesChanged(new PropertiesEvent(this));
    }

    /**
     * Resets the properties hashtable
     */
    public void resetValues(PropertiesModel propertiesModel) {
        // Replaces the whole table, so entries absent from the given model disappear. Maps
        // returned by earlier getMap calls keep the old contents.
        Hashtable hashtable = new Hashtable();
        hashtable.putAll(propertiesModel.getMap());
        this.hashtable = hashtable;
        notifyPropertiesChanged(new PropertiesEvent(this));
    }

    /**
     * Returns the properties hashtable
     */
    public Map getMap() {
        // The live table is returned, and changes made through it bypass the listeners.
        return hashtable;
    }

    public void addPropertiesListener(PropertiesListener listener) {
        listeners.addElement(listener);
    }

    public void removePropertiesListener(PropertiesListener listener) {
        listeners.removeElement(listener);
    }

    private void notifyPropertiesChanged(PropertiesEvent event) {
        // Calls are synchronous and follow registration order. A listener that throws stops the
        // rest, and changing the listener list during the loop throws
        // ConcurrentModificationException.
        for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
            PropertiesListener propertiesListener = (PropertiesListener) iterator.next();
            propertiesListener.propertiesChanged(event);
        }
    }

    public String toString() {
        return getClass().getName() + "[hashtable=" + hashtable + "]";
    }

}
