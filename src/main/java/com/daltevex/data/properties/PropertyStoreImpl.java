/*
 * Keeps properties in an insertion-ordered map guarded by the store's own lock, and routes every
 * alias getter and setter into getProperty and setProperty. Class-based keys are the class name,
 * an optional tag and the property joined by dots. Each setProperty, putAll and reload notifies
 * the listeners after the lock is released.
 */
package com.daltevex.data.properties;

import com.app.ui.util.AppUtils;
import com.daltevex.data.DataTable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A {@link PropertyStore} that keeps its values in memory, in the order they were set.
 */
public class PropertyStoreImpl implements PropertyStore {
    /**
     * Guarded by this store's lock; its insertion order is what getMap and toString show.
     */
    private final Map<String, Object> values = new LinkedHashMap<String, Object>();
    /**
     * Guarded by this store's lock; a listener added twice is told twice, and each removeListener
     * call drops one occurrence.
     */
    private final List<DataListener> listeners = new ArrayList<DataListener>();

    public PropertyStoreImpl() {
    }

    /**
     * A store with the values of a properties table (rows of key, class name and value as text,
     * as {@link PropertyStoreConverter#toDataTable} writes them). A null table gives an empty store.
     */
    @SuppressWarnings("unchecked")
    public PropertyStoreImpl(DataTable table) {
        if (table != null) {
            // The table's rows are read as a key-to-value map and copied in without notification,
            // since no listener can be registered yet.
            values.putAll(AppUtils.readProperties(table));
        }
    }

    static String key(Class owner, String property) {
        return owner.getName() + "." + property;
    }

    /**
     * A null tag gives the untagged key; owner a.Foo with tag "t" and property "p" gives
     * "a.Foo.t.p".
     */
    static String key(Class owner, String tag, String property) {
        return tag == null ? key(owner, property) : owner.getName() + "." + tag + "." + property;
    }

    public synchronized Object getProperty(String key) {
        return values.get(key);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T getProperty(String key, T defaultValue) {
        // Presence of the key decides, not its value: a key stored with null returns null, not the
        // default. The cast is unchecked, so a wrong T fails only where the caller uses the
        // result.
        return values.containsKey(key) ? (T) values.get(key) : defaultValue;
    }

    public <T> T getProperty(Class owner, String property, T defaultValue) {
        return getProperty(key(owner, property), defaultValue);
    }

    public Object getProperty(Class owner, String property) {
        return getProperty(key(owner, property));
    }

    public Object getValue(Class owner, String property) {
        return getProperty(owner, property);
    }

    public String getString(String key) {
        Object value = getProperty(key);
        return value == null ? null : value.toString();
    }

    /**
     * The map is changed under the lock, but listeners are called outside it, so they can use the
     * store freely; every call notifies, even when the value is unchanged.
     */
    public void setProperty(String key, Object value) {
        synchronized (this) {
            values.put(key, value);
        }
        fireChange();
    }

    public void setProperty(Class owner, String property, Object value) {
        setProperty(key(owner, property), value);
    }

    public void setProperty(Class owner, String tag, String property, Object value) {
        setProperty(key(owner, tag, property), value);
    }

    public Object getValue(String key) {
        return getProperty(key);
    }

    public <T> T getValue(String key, T defaultValue) {
        return getProperty(key, defaultValue);
    }

    public void setValue(String key, Object value) {
        setProperty(key, value);
    }

    public Object get(String key) {
        return getProperty(key);
    }

    public <T> T get(Class owner, String property, T defaultValue) {
        return getProperty(owner, property, defaultValue);
    }

    public <T> T getOrDefault(String key, T defaultValue) {
        return getProperty(key, defaultValue);
    }

    public <T> T getOrDefault(Class owner, String property, T defaultValue) {
        return getProperty(owner, property, defaultValue);
    }

    /**
     * Tests for a non-null value, so a key mapped to null counts as absent here, while
     * getProperty(key, default) still treats it as present.
     */
    public synchronized boolean containsKey(String key) {
        return values.get(key) != null;
    }

    public boolean containsKey(Class owner, String property) {
        return containsKey(key(owner, property));
    }

    public boolean contains(String key) {
        return containsKey(key);
    }

    public boolean contains(Class owner, String property) {
        return containsKey(owner, property);
    }

    public boolean hasProperty(String key) {
        return containsKey(key);
    }

    public boolean hasProperty(Class owner, String property) {
        return containsKey(owner, property);
    }

    public String getLanguage() {
        Object language = getProperty("language");
        return language == null ? null : language.toString();
    }

    public void putAll(PropertyStore other) {
        // The other store's copy is taken before this store is locked, so this method never holds
        // both stores' locks; one notification then covers the whole batch.
        Map<String, Object> copy = other.getMap();
        synchronized (this) {
            values.putAll(copy);
        }
        fireChange();
    }

    public synchronized Map<String, Object> getMap() {
        return new LinkedHashMap<String, Object>(values);
    }

    public void reload() {
        fireChange();
    }

    public synchronized void addListener(DataListener listener) {
        listeners.add(listener);
    }

    public void addDataListener(DataListener listener) {
        addListener(listener);
    }

    public synchronized void removeListener(DataListener listener) {
        listeners.remove(listener);
    }

    /**
     * Listeners are copied under the lock and called outside it, so a listener that adds or
     * removes listeners while being told does not disturb the loop; all of them get the same
     * event.
     */
    protected void fireChange() {
        DataEvent event = new DataEvent(this);
        List<DataListener> copy;
        synchronized (this) {
            copy = new ArrayList<DataListener>(listeners);
        }
        for (DataListener listener : copy) {
            listener.onChange(event);
        }
    }

    @Override
    public String toString() {
        return getMap().toString();
    }
}
