/*
 * Keeps the element in a field; a null field means nothing is selected.
 */
package com.daltevex.selection.implementation;

import java.util.Objects;

/**
 * A single selection holding its element.
 */
public class SimpleSingleSelection<E> extends AbstractSingleSelection<E> {

    private E selected;

    public SimpleSingleSelection() {
    }

    public SimpleSingleSelection(E selected) {
        this.selected = selected;
    }

    @Override
    public E getSelected() {
        return selected;
    }

    @Override
    public void setSelected(E e) {
        // Compares by equals, so setting an equal element fires nothing, and setting null clears
        // the selection.
        if (!Objects.equals(selected, e)) {
            final E previous = selected;
            selected = e;
            fireSelectionChanged(previous, e);
        }
    }
}
