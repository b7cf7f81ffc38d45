package com.daltevex.n.settings;

import java.awt.Color;
import java.util.Hashtable;
import java.util.Map;

/**
 * A store of named values (resources and user settings) that tells its listeners of changes.
 * Qualified values are kept under "class name.tag.property", falling back to "class name.property".
 */
public abstract class PreferenceStore {

    public abstract boolean containsKey(String key);

    public abstract boolean hasQualifiedValue(Class clazz, String tag, String property);

    public abstract Object getValue(String key);

    public abstract Object getValueOrDefault(String key, Object defaultValue);

    public abstract Color getColor(String key);

    public abstract Object getQualifiedValue(Class clazz, String tag, String property);

    public abstract Object getValueOf(Class clazz, String property);

    public abstract void setQualifiedValue(Class owner, String tag, String property, Object value);

    public abstract void putValue(String key, Object value);

    public abstract void merge(PreferenceStore properties);

    public abstract void putAll(Hashtable properties);

    public abstract void replaceWith(PreferenceStore properties);

    public abstract Map getMap();

    public abstract void addListener(StoreListener listener);

    public abstract void removeListener(StoreListener listener);

    /**
     * The value under "class name.property", or the default when the store has none.
     */
    public Object getClassValueOrDefault(Class clazz, String property, Object defaultValue) {
        // Untagged key only; no tag fallback here.
        return getValueOrDefault(clazz.getName() + "." + property, defaultValue);
    }

    /**
     * The qualified value (see {@link #getQualifiedValue}), or the default when the store has none.
     */
    public <T> T getQualifiedValueOrDefault(Class clazz, String tag, String property, T defaultValue) {
        // Checked first, so a missing value gives the default rather than failing. The unchecked
        // cast fails only where the caller uses a value of the wrong type.
        if (hasQualifiedValue(clazz, tag, property)) {
            return (T) getQualifiedValue(clazz, tag, property);
        }
        return defaultValue;
    }
}
