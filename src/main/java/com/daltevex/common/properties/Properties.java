package com.daltevex.common.properties;

import java.util.Iterator;

import jsinterop.annotations.JsType;

/**
 * A collection of properties that are identified by a user-defined key.
 *
 * @param <K> The type of keys for this properties.
 */
@JsType
public interface Properties<K> extends Iterable<K> {
    /**
     * Returns an iterator over the elements in this collection.  There are no
     * guarantees concerning the order in which the elements are returned
     * (unless this collection is an instance of some class that provides a
     * guarantee).
     *
     * @return an <tt>Iterator</tt> over the elements in this collection
     */
    @Override
    Iterator<K> iterator();

    /**
     * Returns the property for the given key.
     */
    Property getProperty(K key);

    /**
     * Returns the value for the given key.
     */
    Object getValue(K key);

    /**
     * Listeners receive the key of the changed property along with its event.
     */
    void addPropertiesListener(PropertiesListener listener);

    void addWeakPropertiesListener(PropertiesListener listener);

    /**
     * Use the same listener that was passed to either add method.
     */
    void removePropertiesListener(PropertiesListener listener);
}
