/*
 * Keeps preference values in a hashtable keyed by strings, where qualified keys join the class
 * name, an optional tag and the property with dots. Every writer updates the table and then
 * notifies each registered listener through fireChange. The qualified getters try the tagged key
 * before the class-level key and throw when neither holds a value.
 */
package com.daltevex.data.properties;

import com.app.ui.util.AppUtils;
import com.daltevex.data.DataTable;
import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.n.settings.StoreEvent;
import com.daltevex.n.settings.StoreListener;

import java.awt.Color;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public final class PropertyTable extends PreferenceStore implements Externalizable {
    static final long serialVersionUID = 2877230954486493251L;

    private Hashtable values;
    /**
     * Vector allows duplicates, so a listener added twice is notified twice per event, and
     * removeListener drops only its first occurrence.
     */
    private Vector listeners = new Vector();

    public PropertyTable(DataTable dataModel) {
        values = new Hashtable();
        // With a null model the table starts empty, as with the no-argument constructor.
        if (dataModel != null) {
            AppUtils.populateMapFromDataModel(this, dataModel);
        }
    }

    public PropertyTable() {
        values = new Hashtable();
    }

    @Override
    public final boolean containsKey(String key) {
        if (values.get(key) != null) return true;
        return false;
    }

    @Override
    public final boolean hasQualifiedValue(Class clazz, String tag, String property) {
        // For owner com.x.Foo, tag header and property color, the keys tried are
        // com.x.Foo.header.color and then com.x.Foo.color; a null tag skips the first.
        if (((tag != null) && (values.get(clazz.getName() + "." + tag + "." + property) != null)) || (values.get(clazz.getName() + "." + property) != null)) {
            return true;
        }

        return false;
    }

    @Override
    public final Object getValue(String key) {
        return values.get(key);
    }

    @Override
    public final Object getValueOrDefault(String key, Object defaultValue) {
        // The default is returned only when the key is absent; a present key returns its stored
        // value.
        if (values.containsKey(key)) {
            Object value = values.get(key);
            if (value == null) {
                throw new RuntimeException("Cannot find value for " + key);
            } else {
                return value;
            }
        } else {
            return defaultValue;
        }
    }

    @Override
    public final Color getColor(String key) {
        // The cast throws ClassCastException when the stored value is not a Color.
        return (Color) getValue(key);
    }

    @Override
    public final Object getQualifiedValue(Class clazz, String tag, String property) {
        Object result = null;
        if ((tag != null) && (values.get(clazz.getName() + "." + tag + "." + property) != null)) {
            result = values.get(clazz.getName() + "." + tag + "." + property);
        } else if (values.get(clazz.getName() + "." + property) != null) {
            result = values.get(clazz.getName() + "." + property);
        }
        if (result == null) {
            throw new RuntimeException("Cannot find value for " + clazz.getName() + "." + tag + "." + property);
        }

        return result;
    }

    @Override
    public final Object getValueOf(Class clazz, String property) {
        Object result = values.get(clazz.getName() + "." + property);
        if (result == null) {
            throw new RuntimeException("Cannot find value for " + clazz.getName() + "." + property);
        }
        return result;
    }

    @Override
    public final void setQualifiedValue(Class owner, String tag, String property, Object value) {
        // A null tag yields the class-level key, the same fallback key that getQualifiedValue
        // reads.
        String key = tag == null ? owner.getName() + "." + property : owner.getName() + "." + tag + "." + property;
        if (values.containsKey(key)) {
            Object oldValue = values.get(key);
            // Storing an equal value changes nothing and fires no event.
            if (!value.equals(oldValue)) {
                values.put(key, value);
                fireChange(new StoreEvent(this, key, value, oldValue));
            }
        } else {
            values.put(key, value);
            fireChange(new StoreEvent(this, key, value, null));
        }
    }

    @Override
    public final void putValue(String key, Object value) {
        if (values.containsKey(key)) {
            Object oldValue = values.get(key);
            if ((value != null) || (oldValue != null) || !value.equals(oldValue)) {
                // A null value deletes the key, since a Hashtable cannot hold null values.
                if (value == null) {
                    values.remove(key);
                } else {
                    values.put(key, value);
                }
                fireChange(new StoreEvent(this, key, value, oldValue));
            }
        } else {
            // For an absent key a null value stores nothing, yet the keyed event still fires.
            if (value != null) {
                values.put(key, value);
            }
            fireChange(new StoreEvent(this, key, value, null));
        }
        // A call that fires a keyed event also fires this general one afterwards.
        fireChange(new StoreEvent(this));
    }

    @Override
    public final void merge(PreferenceStore properties) {
        // Incoming entries overwrite existing keys; listeners get one general event, not one per
        // key.
        values.putAll(properties.getMap());
        fireChange(new StoreEvent(this));
    }

    @Override
    public final void putAll(Hashtable properties) {
        values.putAll(properties);
        fireChange(new StoreEvent(this));
    }

    @Override
    public final void replaceWith(PreferenceStore properties) {
        // Entries are copied into a fresh table, so later changes to the source map do not reach
        // this one.
        Hashtable newValues = new Hashtable();
        newValues.putAll(properties.getMap());
        values = newValues;
        fireChange(new StoreEvent(this));
    }

    @Override
    public final Map getMap() {
        // This is the live table: changes made through it bypass fireChange and reach no listener.
        return values;
    }

    @Override
    public final void addListener(StoreListener listener) {
        listeners.addElement(listener);
    }

    @Override
    public final void removeListener(StoreListener listener) {
        listeners.removeElement(listener);
    }

    private void fireChange(StoreEvent event) {
        // Listeners run synchronously on the caller's thread, in registration order.
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            StoreListener listener = (StoreListener) iterator.next();
            listener.onChange(event);
        }
    }

    @Override
    public final void writeExternal(ObjectOutput out) throws IOException {
        out.writeInt(10000);
        out.writeObject(values);
    }

    @Override
    public final void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        int version;
        // Externalization first runs the public no-argument constructor, so when the marker is not
        // positive, values stays the empty table it created; listeners are never written, so a
        // restored table starts with none.
        if ((version = in.readInt()) > 0) {
            values = (Hashtable) in.readObject();
        }
    }

    @Override
    public final String toString() {
        return this.getClass().getName() + "[hashtable=" + values + "]";
    }

}
