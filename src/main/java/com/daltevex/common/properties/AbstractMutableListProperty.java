package com.daltevex.common.properties;

/**
 * Base of the mutable list properties.
 */
public abstract class AbstractMutableListProperty<T> extends AbstractMutableProperty<T[]> implements MutableListProperty<T> {
}
