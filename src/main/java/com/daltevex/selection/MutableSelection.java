package com.daltevex.selection;

/**
 * A selection that callers can change.
 */
public interface MutableSelection<E> extends Selection<E> {

    /**
     * Makes the element the only selected one.
     */
    void setSelected(E e);

    /**
     * Selects or deselects one element. What else stays selected depends on the kind of selection.
     */
    void setSelected(E e, boolean selected);

    /**
     * Adds the elements to the selection or removes them from it, with one event.
     */
    void setSelected(Iterable<? extends E> elements, boolean selected);

    /**
     * Replaces the selection by the given elements, with one event.
     */
    void setSelectedElements(Iterable<? extends E> elements);

    void setSelectedElements(E... elements);

    void setSelectedIterable(Iterable<? extends E> elements);

    /**
     * Leaves the selection empty, and therefore not active.
     */
    void clearSelection();
}
