/*
 * Keeps preference values in a Hashtable, optionally filled from every key of a resource bundle,
 * and tells registered listeners of changes. putValue fires a keyed event only on a real change,
 * while merge, putAll and replaceWith always fire one keyless event. Qualified lookups try "class
 * name.tag.property" first and fall back to "class name.property".
 */
package com.daltevex.n.settings;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * A preference store held in a hashtable, optionally filled from a resource bundle.
 */
public class HashtablePreferenceStore extends PreferenceStore {
    /**
     * Not final because replaceWith swaps the table; a Hashtable holds no null values, so a null
     * lookup means the key is absent.
     */
    private Hashtable values = new Hashtable();
    private final List listeners = new ArrayList();

    public HashtablePreferenceStore() {
    }

    public HashtablePreferenceStore(ResourceBundle bundle) {
        for (Enumeration keys = bundle.getKeys(); keys.hasMoreElements();) {
            String key = (String) keys.nextElement();
            values.put(key, bundle.getObject(key));
        }
    }

    @Override
    public boolean containsKey(String key) {
        return values.get(key) != null;
    }

    private String qualifiedKey(Class clazz, String tag, String property) {
        // Prefers the tagged key only when it holds a value: for class p.Foo, tag "bar" and
        // property "size" it tries "p.Foo.bar.size", otherwise it returns "p.Foo.size" even when
        // that key is absent too.
        if (tag != null && values.get(clazz.getName() + "." + tag + "." + property) != null) {
            return clazz.getName() + "." + tag + "." + property;
        }
        return clazz.getName() + "." + property;
    }

    @Override
    public boolean hasQualifiedValue(Class clazz, String tag, String property) {
        return values.get(qualifiedKey(clazz, tag, property)) != null;
    }

    @Override
    public Object getValue(String key) {
        return values.get(key);
    }

    @Override
    public Object getValueOrDefault(String key, Object defaultValue) {
        Object value = values.get(key);
        return value != null ? value : defaultValue;
    }

    @Override
    public Color getColor(String key) {
        return (Color) values.get(key);
    }

    @Override
    public Object getQualifiedValue(Class clazz, String tag, String property) {
        Object value = values.get(qualifiedKey(clazz, tag, property));
        if (value == null) {
            // The message names the tagged key even when the lookup fell back to the untagged one.
            throw new RuntimeException("Cannot find value for " + clazz.getName() + "." + tag + "." + property);
        }
        return value;
    }

    @Override
    public Object getValueOf(Class clazz, String property) {
        Object value = values.get(clazz.getName() + "." + property);
        if (value == null) {
            throw new RuntimeException("Cannot find value for " + clazz.getName() + "." + property);
        }
        return value;
    }

    @Override
    public void setQualifiedValue(Class owner, String tag, String property, Object value) {
        // Writes the exact key asked for, with no fallback.
        putValue(tag == null ? owner.getName() + "." + property : owner.getName() + "." + tag + "." + property, value);
    }

    @Override
    public void putValue(String key, Object value) {
        // A null value removes the key, since Hashtable rejects null values.
        Object oldValue = value == null ? values.remove(key) : values.put(key, value);
        // Setting an equal value or removing an absent key sends no event.
        if (value == null ? oldValue != null : !value.equals(oldValue)) {
            fire(new StoreEvent(this, key, value, oldValue));
        }
    }

    @Override
    public void merge(PreferenceStore properties) {
        values.putAll(properties.getMap());
        fire(new StoreEvent(this));
    }

    @Override
    public void putAll(Hashtable properties) {
        values.putAll(properties);
        fire(new StoreEvent(this));
    }

    @Override
    public void replaceWith(PreferenceStore properties) {
        // A copy, so maps returned earlier by getMap stop following this store.
        values = new Hashtable(properties.getMap());
        fire(new StoreEvent(this));
    }

    @Override
    public Map getMap() {
        return values;
    }

    @Override
    public void addListener(StoreListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(StoreListener listener) {
        listeners.remove(listener);
    }

    private void fire(StoreEvent event) {
        // A snapshot, so a listener may add or remove listeners while being notified.
        for (Object listener : listeners.toArray()) {
            ((StoreListener) listener).onChange(event);
        }
    }
}
