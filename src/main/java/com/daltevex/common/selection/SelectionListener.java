/*
 * Callback given the elements a selection change added and removed.
 */
package com.daltevex.common.selection;

public interface SelectionListener<E> {
    void selectionChanged(SelectionEvent<E> e);
}
