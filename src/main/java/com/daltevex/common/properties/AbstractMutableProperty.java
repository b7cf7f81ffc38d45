package com.daltevex.common.properties;

/**
 * Base of the mutable properties: listener handling from {@link AbstractProperty}.
 *
 * @param <T> The type of the value of this property.
 */
public abstract class AbstractMutableProperty<T> extends AbstractProperty<T> implements MutableProperty<T> {
}
