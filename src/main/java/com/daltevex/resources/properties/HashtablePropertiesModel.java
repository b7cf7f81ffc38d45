/*
 * Holds properties in memory under string keys, where class-scoped keys are built as the class
 * name, an optional instance name and the property name, joined by dots. Lookups given a class and
 * an instance name try the instance-specific key first and fall back to the generic class key,
 * throwing RuntimeException when neither is present. The defaulting getValue overloads inherited
 * from AbstractPropertiesModel call isAvailable first, so they return the default instead of
 * reaching that exception. Every setter and bulk operation updates the table first and then calls
 * the registered listeners synchronously.
 */
package com.daltevex.resources.properties;

import java.awt.Color;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * Implements a <code>PropertiesModel</code>. Properties are stored in
 * a <code>java.util.Hashtable</code>.
 */
public class HashtablePropertiesModel extends AbstractPropertiesModel {


    /**
     * Hashtable to store all properties
     */
    private Hashtable hashtable = new Hashtable();

    /**
     * Model listener
     */
    private Vector listeners = new Vector();


    /**
     * Does nothing; the properties are held in memory only.
     */
    public void reload() {
    }

    public boolean isAvailable(String key) {
        return hashtable.get(key) != null;
    }

    public boolean isAvailable(Class clazz, String instanceName, String name) {
        // Because && binds tighter than ||, this is true when a non-null instanceName has its own
        // key, or when the generic key exists. For class com.x.Foo, instance "ok" and name "text",
        // it checks "com.x.Foo.ok.text" and then "com.x.Foo.text".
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
        // A Hashtable cannot store null, so a present key always yields a non-null value here, and
        // only an absent key gets the default.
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
        // Returns null for an absent key and throws ClassCastException when the stored value is
        // not a Color.
        return (Color) getValue(key);
    }

    /**
     * Returns the value of the given property where the instance name is
     * optional. If the instance-specific value is not found, then the
     * generic one is returned.
     */
    public Object getValue(Class clazz, String instanceName, String name) {
        Object value = null;
        // A null instanceName skips the specific key entirely, so only the generic key is
        // consulted.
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
        // With a null instanceName the key gets a literal "null" segment, such as
        // "com.x.Foo.null.text". The class-scoped getValue skips a null instance name, so it never
        // reads such an entry.
        String key = clazz.getName() + "." + instanceName + "." + name;
        if (hashtable.containsKey(key)) {
            Object oldValue = hashtable.get(key);
            // An equal value causes no write and no event. A null value throws
            // NullPointerException, either from equals here or from Hashtable.put below.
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
            // oldValue is never null because Hashtable rejects null values, so this test always
            // passes and listeners are notified even when the value is unchanged.
            if (value != null || oldValue != null || !value.equals(oldValue)) {
                if (value == null) {
                    // A null value removes the key, since a Hashtable cannot hold null.
                    hashtable.remove(key);
                } else {
                    hashtable.put(key, value);
                }
                notifyPropertiesChanged(new PropertiesEvent(this, key, value, oldValue));
            }
        } else {
            // For an absent key with a null value nothing is stored, but an event with null new
            // and old values still fires.
            if (value != null) {
                hashtable.put(key, value);
            }
            notifyPropertiesChanged(new PropertiesEvent(this, key, value, null));
        }

        // Each call ends with a general event that names only the source, so listeners receive two
        // events per call.
        notifyPropertiesChanged(new PropertiesEvent(this));
    }

    /**
     * Sets all values in the given properties model in this model
     */
    public void setValues(PropertiesModel propertiesModel) {
        // Keys already present are overwritten and all others are kept. One general event fires,
        // with no per-key events.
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
        // The copy is filled before the swap, so keys missing from the given model are dropped. A
        // map obtained earlier from getMap still refers to the old table.
        Hashtable hashtable = new Hashtable();
        hashtable.putAll(propertiesModel.getMap());
        this.hashtable = hashtable;
        notifyPropertiesChanged(new PropertiesEvent(this));
    }

    /**
     * Returns the properties hashtable
     */
    public Map getMap() {
        // Returns the live table, so writes made through it reach this model without notifying any
        // listener.
        return hashtable;
    }

    public void addPropertiesListener(PropertiesListener listener) {
        listeners.addElement(listener);
    }

    public void removePropertiesListener(PropertiesListener listener) {
        listeners.removeElement(listener);
    }

    private void notifyPropertiesChanged(PropertiesEvent event) {
        // Listeners run in registration order, and one registered twice is called twice. An
        // exception stops the loop. Adding or removing a listener during the loop makes Vector's
        // fail-fast iterator throw ConcurrentModificationException.
        for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
            PropertiesListener propertiesListener = (PropertiesListener) iterator.next();
            propertiesListener.propertiesChanged(event);
        }
    }

    public String toString() {
        return getClass().getName() + "[hashtable=" + hashtable + "]";
    }
}
