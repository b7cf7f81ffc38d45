package com.daltevex.common.properties;

/**
 * Properties that can be created, added, replaced and written by key.
 *
 * @param <K> The type of keys for this properties.
 */
public interface MutableProperties<K> extends Properties<K> {
    /**
     * Creates and adds a new property that starts with the given value.
     */
    <T> MutableProperty<T> createProperty(K key, T defaultValue);

    <T> MutableProperty<T> addProperty(K key, MutableProperty<T> property);

    /**
     * Puts another property behind an existing key; holders of the old property keep seeing the
     * values of the new one.
     */
    <T> MutableProperty<T> replaceProperty(K key, MutableProperty<T> property);

    void setValue(K key, Object value);

    @Override
    MutableProperty getProperty(K key);
}
