package com.daltevex.common.selection;

/**
 * Base of the selection events: which elements a change touched.
 */
public abstract class AbstractSelectionEvent<E> {
    /**
     * Whether the change touched e; it should agree with getAffected.
     */
    public abstract boolean isAffected(E e);

    public abstract Iterable<E> getAffected();
}
