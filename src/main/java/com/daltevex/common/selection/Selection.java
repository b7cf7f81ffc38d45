package com.daltevex.common.selection;

/**
 * A set of selected elements.
 */
public interface Selection<E> extends Iterable<E> {
    boolean isSelected(E e);

    int getSelectedCount();

    /**
     * @return true while at least one element is selected
     */
    boolean isActive();

    Iterable<E> getSelected();

    void addSelectionListener(SelectionListener<E> listener);

    /**
     * Held weakly: the caller keeps the listener reachable, or it may stop receiving events.
     */
    void addWeakSelectionListener(SelectionListener<E> listener);

    void removeSelectionListener(SelectionListener<E> listener);
}
