package com.daltevex.application.info.scope.v3.data;

/**
 * Hears of row changes of a {@link DataModel}.
 */
public interface HighlightListener {

    /**
     * Called after the superclass's listeners have heard of the same change.
     */
    void highlightChanged(HighlightEvent event);
}
