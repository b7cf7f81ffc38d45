package com.daltevex.application.info.scope.v3.list;

import java.io.Serializable;

/**
 * Listeners are Serializable, so implementations must keep serializable state.
 */
public interface SelectionListener extends Serializable {

    /**
     * Triggered when an item is selected or deselected.
     */
    public abstract void selectionChanged(SelectionEvent event);

    /**
     * FilterListView's repaint listener ignores this callback and acts only on selectionChanged.
     */
    public abstract void selectionStarted(SelectionEvent event);

}
