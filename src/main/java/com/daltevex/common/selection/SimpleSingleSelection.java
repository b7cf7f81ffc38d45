package com.daltevex.common.selection;

/**
 * An in-memory single selection: the one of com.daltevex.selection, which also serves the
 * callers of this package.
 */
public class SimpleSingleSelection<E> extends com.daltevex.selection.implementation.SimpleSingleSelection<E> {

    public SimpleSingleSelection() {
    }

    public SimpleSingleSelection(E selected) {
        super(selected);
    }
}
