package com.daltevex.common.selection;

public interface MutableSelection<E> extends Selection<E> {
    void addToSelection(E e);

    void removeFromSelection(E e);

    /**
     * Makes the element the only selected one.
     */
    void setSelected(E e);

    /**
     * Same as addToSelection for true and removeFromSelection for false.
     */
    void setSelectedState(E e, boolean selected);

    /**
     * Selects or deselects all the given elements, with one event.
     */
    void setSelectedIterableState(Iterable<E> elements, boolean selected);

    /**
     * Replaces the selection by the given elements, with one event.
     */
    void setSelectedIterable(Iterable<E> elements);

    /**
     * Leaves nothing selected, so isActive is false afterwards.
     */
    void clearSelection();
}
