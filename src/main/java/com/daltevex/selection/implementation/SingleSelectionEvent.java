/*
 * Carries the element before and after one change of a single selection, together with the
 * selection that changed.
 */
package com.daltevex.selection.implementation;

import com.daltevex.selection.SingleSelection;

/**
 * A change of the selected element of a single selection.
 */
public class SingleSelectionEvent<E> {

    private final SingleSelection<E> model;
    /**
     * Null when nothing was selected before; currentSelection is null when the change cleared the
     * selection.
     */
    private final E previousSelection;
    private final E currentSelection;

    public SingleSelectionEvent(SingleSelection<E> model, E previousSelection, E currentSelection) {
        this.model = model;
        this.previousSelection = previousSelection;
        this.currentSelection = currentSelection;
    }

    public SingleSelection<E> getModel() {
        return model;
    }

    public E getPreviousSelection() {
        return previousSelection;
    }

    public E getCurrentSelection() {
        return currentSelection;
    }
}
