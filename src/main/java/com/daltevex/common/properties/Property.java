package com.daltevex.common.properties;

/**
 * An observable value.
 *
 * @param <T> The type of the value of this property.
 */
public interface Property<T> {
    T getValue();

    /**
     * In AbstractProperty, adding the same listener twice registers it twice.
     */
    void addPropertyListener(PropertyListener<T> listener);

    /**
     * The listener is held weakly, so registering it does not keep it alive.
     */
    void addWeakPropertyListener(PropertyListener<T> listener);

    void removePropertyListener(PropertyListener<T> listener);
}
