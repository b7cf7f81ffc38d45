/*
 * Holds configuration values in a single Hashtable keyed by strings, and tells registered
 * listeners when values change. The table can be filled from a resource bundle, a property file at
 * a URL, a data model, paired arrays or another model. Class-scoped lookups build keys as the
 * class name, an optional component name and a property, joined by dots. Lookups with a name fall
 * back from the named key to the class-wide key. The model externalizes only the table, behind a
 * leading int marker; listeners and the source URL are not written.
 */
package com.daltevex.data.properties;

import com.daltevex.data.DataHelper;
import com.daltevex.data.DataModel;
import com.daltevex.resources.properties.AbstractPropertiesModel;
import com.daltevex.resources.properties.PropertiesEvent;
import com.daltevex.resources.properties.PropertiesListener;
import com.daltevex.resources.properties.PropertiesModel;

import java.awt.Color;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Simple implementation of a {@link com.daltevex.resources.properties.PropertiesModel}
 */
public class SimplePropertiesModel extends AbstractPropertiesModel implements Externalizable {
    static final long serialVersionUID = 2877230954486493251L;
    /**
     * Hashtable accepts neither null keys nor null values, so a key that is absent and a lookup
     * that returns null are the same case; the isAvailable methods rely on this.
     */
    private Hashtable hashtable;
    /**
     * Listeners are called in the order they were added; adding the same listener twice makes it
     * run twice for each event.
     */
    private Vector listeners;

    /**
     * Creates a properties model initialized with
     * values from the specified property bundle.
     */
    public SimplePropertiesModel(ResourceBundle resourceBundle) {
        // ResourceBundle.getKeys also lists keys inherited from parent bundles, so every value the
        // bundle resolves is copied into the table.
        Enumeration elements = resourceBundle.getKeys();
        hashtable = new Hashtable();
        while (elements.hasMoreElements()) {
            String key = (String)elements.nextElement();
            Object value = resourceBundle.getObject(key);
            hashtable.put(key, value);
        }

        listeners = new Vector();
    }

    /**
     * Creates a properties model initialized with
     * values from the specified URL to a property file.
     */
    public SimplePropertiesModel(URL url) {
        hashtable = new Hashtable();
        // The URL is kept so that reload can read the same file again.
        this.url = url;

        listeners = new Vector();
        // The file is read as UTF-8 text before PropertiesHelper fills this model from it.
        PropertiesHelper.load(this, DataHelper.loadTxt(url, "UTF-8"));
    }

    /**
     * Creates a properties model initialized with
     * values from the specified model.
     */
    public SimplePropertiesModel(DataModel dataModel) {
        listeners = new Vector();

        hashtable = new Hashtable();
        // A null model leaves the table empty instead of failing.
        if (dataModel != null)
            PropertiesHelper.load(this, dataModel);
    }

    /**
     * Creates a properties model
     * with the specified keys and values.
     */
    public SimplePropertiesModel(String keys[], Object values[]) {
        hashtable = new Hashtable();

        // Surplus entries in the longer array are dropped; with 3 keys and 2 values, only the
        // first two pairs are stored.
        int count = Math.min(keys.length, values.length);
        for (int i = 0; i < count; i++)
            hashtable.put(keys[i], values[i]);

        listeners = new Vector();
    }

    /**
     * Creates an empty properties model.
     */
    public SimplePropertiesModel() {
        hashtable = new Hashtable();
        listeners = new Vector();
    }

    /**
     * Reads from the stored URL again, then sends one general event with no key so listeners
     * refresh everything.
     */
    public void reload() {
        PropertiesHelper.load(this, DataHelper.loadTxt(url));
        notifyPropertiesChanged(new PropertiesEvent(this));
    }

    public boolean isAvailable(String key) {
        return hashtable.get(key) != null;
    }

    /**
     * Returns true when either the component-specific key or the class-wide key exists, matching
     * the fallback order of getValue(Class, String, String).
     */
    public boolean isAvailable(Class cl, String name, String property) {
        return ((name != null) && (hashtable.get(cl.getName() + "." + name + "." + property) != null))
                || hashtable.get(cl.getName() + "." + property) != null;
    }

    /**
     * Returns the value associated with the specified key.
     */
    public Object getValue(String key) {
        Object value = hashtable.get(key);
        return value;
    }

    /**
     * Returns the value associated with the specified key.
     */
    public Object getValue(String key, Object defaultValue) {
        // The default is returned only when the key is absent; a stored key returns its stored
        // value.
        if (hashtable.containsKey(key)) {
            Object value = hashtable.get(key);
            if (value == null)
                throw new RuntimeException("Cannot find value for " + key);
            return value;
        } else
            return defaultValue;
    }

    /**
     * Returns the color associated with the specified key.
     */
    public Color getColor(String key) {
        // Returns null for a missing key and throws ClassCastException if the stored value is not
        // a Color.
        return (Color)getValue(key);
    }

    /**
     * Returns the value associated with the specified property.
     */
    public Object getValue(Class cl, String name, String property) {
        // Looks up the most specific key first: for class com.x.Button, name "ok" and property
        // "color", it tries "com.x.Button.ok.color" and then "com.x.Button.color". A null name
        // skips the first lookup.
        Object value = null;

        if ((name != null) && (hashtable.get(cl.getName() + "." + name + "." + property) != null))
            value = hashtable.get(cl.getName() + "." + name + "." + property);
        else if (hashtable.get(cl.getName() + "." + property) != null)
            value = hashtable.get(cl.getName() + "." + property);

        // Missing values are treated as errors, not defaults, so callers must make sure the key
        // exists or call isAvailable first.
        if (value == null)
            throw new RuntimeException("Cannot find value for " + cl.getName() + "." + name + "." + property);
        return value;
    }

    /**
     * Returns the value associated with the specified property.
     */
    public Object getValue(Class cl, String property) {
        // No component fallback here; only the class-wide key "className.property" is consulted.
        Object value = hashtable.get(cl.getName() + "." + property);

        if (value == null)
            throw new RuntimeException("Cannot find value for " + cl.getName() + "." + property);
        return value;
    }

    /**
     * The value must not be null, because it is compared with equals before anything else. An
     * event fires only for a new key or a changed value, and carries both the old and the new
     * value.
     */
    public void setValue(Class cl, String name, String property, Object value) {
        String key = cl.getName() + "." + name + "." + property;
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
     * Same change-only notification as the three-part setter, with a two-part key
     * "className.name".
     */
    public void setValue(Class cl, String name, Object value) {
        String key = cl.getName() + "." + name;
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
     * Associates the specified value with the specified key.
     */
    public void setValue(String key, Object value) {
        // Passing null removes the key, since a Hashtable cannot store null. Listeners get a keyed
        // event with the old and new values.
        if (hashtable.containsKey(key)) {
            Object oldValue = hashtable.get(key);
            if ((value != null) || (oldValue != null) || !value.equals(oldValue)) {
                if (value == null)
                    hashtable.remove(key);
                else
                    hashtable.put(key, value);
                notifyPropertiesChanged(new PropertiesEvent(this, key, value, oldValue));
            }
        } else {
            if (value != null)
                hashtable.put(key, value);
            notifyPropertiesChanged(new PropertiesEvent(this, key, value, null));
        }

        // Every call ends with an extra general event, so listeners can receive two events per
        // call.
        notifyPropertiesChanged(new PropertiesEvent(this));
    }

    /**
     * Sets all values from the specified model.
     */
    public void setValues(PropertiesModel propertiesModel) {
        // Merges entries: existing keys are overwritten and keys missing from the source are kept.
        // Only one general event is sent, not one per key.
        hashtable.putAll(propertiesModel.getMap());

        notifyPropertiesChanged(new PropertiesEvent(this));
    }

    public void setValues(Hashtable hashtable) {
        this.hashtable.putAll(hashtable);

        notifyPropertiesChanged(new PropertiesEvent(this));
    }

    /**
     * Removes all values and sets the values from the specified model.
     *
     * @param propertiesModel new values
     */
    public void resetValues(PropertiesModel propertiesModel) {
        // Builds a new table and swaps it in. Any Map returned earlier by getMap stays bound to
        // the old table and no longer reflects this model.
        Hashtable hashtable = new Hashtable();
        hashtable.putAll(propertiesModel.getMap());
        this.hashtable = hashtable;

        notifyPropertiesChanged(new PropertiesEvent(this));
    }

    /**
     * Returns the live table, not a copy; changes made through it send no events.
     */
    public Map getMap() {
        return hashtable;
    }

    public void addPropertiesListener(PropertiesListener listener) {
        listeners.addElement(listener);
    }

    public void removePropertiesListener(PropertiesListener listener) {
        listeners.removeElement(listener);
    }

    /**
     * Uses the Vector's fail-fast iterator, so a listener that adds or removes listeners during
     * notification causes a ConcurrentModificationException.
     */
    private void notifyPropertiesChanged(PropertiesEvent event) {
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            PropertiesListener propertiesListener = (PropertiesListener)iterator.next();
            propertiesListener.propertiesChanged(event);
        }
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        // The int written first serves as a format marker that readExternal checks before reading
        // the table.
        out.writeInt(10000);
        out.writeObject(hashtable);
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // The table is replaced only when the marker is positive. Deserialization goes through the
        // public no-arg constructor, so the listeners vector exists and starts empty.
        int version = in.readInt();
        if (version > 0)
            hashtable = (Hashtable)in.readObject();
    }

    public String toString() {
        return getClass().getName() + "[hashtable=" + hashtable + "]";
    }

    /**
     * Stays null unless the URL constructor set it.
     */
    private URL url = null;
}
