package com.daltevex.common.selection;

import java.util.Objects;

/**
 * An in-memory single selection.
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
        if (!Objects.equals(selected, e)) {
            final E previous = selected;
            selected = e;
            fireSelectionChanged(previous, e);
        }
    }

    @Override
    public String toString() {
        return "SimpleSingleSelection{selected=" + selected + '}';
    }
}
