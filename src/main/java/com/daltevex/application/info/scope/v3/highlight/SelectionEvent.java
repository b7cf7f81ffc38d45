package com.daltevex.application.info.scope.v3.highlight;

/**
 * Tells that the highlighted row of a {@link CursorModel} moved.
 */
public class SelectionEvent extends com.daltevex.application.info.scope.v3.cursor.SelectionEvent {

    /**
     * Extends the cursor event, so it can be passed wherever that event type is expected.
     */
    public SelectionEvent(Object source, int row) {
        super(source, row);
    }
}
