package com.daltevex.application.info.scope.v3.selection;

/**
 * Receives one call per row whose selection state changed.
 */
public interface SelectionListener {

    /** Called when the selection of one record changes. */
    public abstract void onSelectionChanged(SelectionEvent event);
}
