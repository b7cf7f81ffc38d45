package com.daltevex.data.properties;

import java.util.Map;

/**
 * Named values (texts, colours, settings) of an application or a dataset. A value may be kept for
 * a class, stored under "class name.property", or for a class and a tag, stored under
 * "class name.tag.property"; a tagged lookup falls back to the value of the class. Listeners are
 * told of every change.
 */
public interface PropertyStore {
    /**
     * The value of the key, or null when the store has none.
     */
    Object getProperty(String key);

    /** The value of the key, or the default when the store has none. */
    <T> T getProperty(String key, T defaultValue);

    <T> T getProperty(Class owner, String property, T defaultValue);

    /** The value kept for the class under "class name.property", or null. */
    Object getProperty(Class owner, String property);

    /**
     * Every set tells the listeners, even when the value is unchanged.
     */
    void setProperty(String key, Object value);

    void setProperty(Class owner, String property, Object value);

    /**
     * A null tag stores under "class name.property", like the untagged form.
     */
    void setProperty(Class owner, String tag, String property, Object value);

    Object getValue(String key);

    <T> T getValue(String key, T defaultValue);

    Object getValue(Class owner, String property);

    /** The value of the key as text, or null when the store has none. */
    String getString(String key);

    void setValue(String key, Object value);

    Object get(String key);

    <T> T get(Class owner, String property, T defaultValue);

    <T> T getOrDefault(String key, T defaultValue);

    <T> T getOrDefault(Class owner, String property, T defaultValue);

    /**
     * A key set to null counts as absent.
     */
    boolean containsKey(String key);

    boolean containsKey(Class owner, String property);

    boolean contains(String key);

    boolean contains(Class owner, String property);

    boolean hasProperty(String key);

    boolean hasProperty(Class owner, String property);

    /** The language the texts of the store are in (the value of "language"), or null. */
    String getLanguage();

    /** Copies every value of the other store into this one; listeners are told once. */
    void putAll(PropertyStore other);

    /** The keys and values, as a copy. */
    Map<String, Object> getMap();

    /** Tells the listeners to read the values again. */
    void reload();

    void addListener(DataListener listener);

    /**
     * Same as addListener.
     */
    void addDataListener(DataListener listener);

    void removeListener(DataListener listener);
}
