package com.daltevex.selection;

/**
 * A set of selected elements; iteration yields them. A selection with no element is not active.
 */
public interface Selection<E> extends Iterable<E> {

    boolean isSelected(E e);

    boolean isActive();

    int getSelectedCount();

    void addSelectionListener(SelectionListener<E> listener);

    void addWeakSelectionListener(SelectionListener<E> listener);

    void removeSelectionListener(SelectionListener<E> listener);
}
