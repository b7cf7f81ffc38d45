package com.daltevex.common.selection;

/**
 * At most one selected element. The selection is active while an element is selected.
 */
public interface SingleSelection<E> {
    /**
     * null when nothing is selected, which is when isActive is false.
     */
    E getSelected();

    boolean isActive();

    void addSingleSelectionListener(SingleSelectionListener<E> listener);

    void removeSingleSelectionListener(SingleSelectionListener<E> listener);
}
