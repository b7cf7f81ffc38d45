package com.daltevex.application.info.scope.v3.data;

/**
 * Tells that the state of one row of a {@link DataModel} changed; the row is read as its index.
 */
public class HighlightEvent extends com.daltevex.application.info.scope.v3.highlight.HighlightEvent {

    public HighlightEvent(Object source, int index, boolean active) {
        super(source, index, active);
    }

    /**
     * The same number as getRow, under another name.
     */
    public int getIndex() {
        return getRow();
    }
}
