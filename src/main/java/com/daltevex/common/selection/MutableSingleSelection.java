/*
 * Single selection whose one element can be set or cleared.
 */
package com.daltevex.common.selection;

public interface MutableSingleSelection<E> extends SingleSelection<E> {
    void setSelected(E e);

    /**
     * Selects nothing.
     */
    void clearSelection();
}
