package com.daltevex.selection;

/**
 * A selection of at most one element.
 */
public interface SingleSelection<E> extends Selection<E> {

    /**
     * Null when nothing is selected.
     */
    E getSelected();

    /**
     * Whether the selection follows the user at all; one that cannot be switched off always does.
     */
    default boolean isEnabled() {
        return true;
    }

    void addSingleSelectionListener(SingleSelectionListener<E> listener);

    void addWeakSingleSelectionListener(SingleSelectionListener<E> listener);

    void removeSingleSelectionListener(SingleSelectionListener<E> listener);
}
