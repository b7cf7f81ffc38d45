package com.daltevex.application.info.scope.v3.cursor;

/**
 * Tells that the cursor row of a {@link CursorModel} moved.
 */
public class SelectionEvent {

    private final Object source;

    private final int row;

    /**
     * The row is -1 when the cursor was cleared. The source is whatever the caller passed to
     * setCursor.
     */
    public SelectionEvent(Object source, int row) {
        this.source = source;
        this.row = row;
    }

    public Object getSource() {
        return source;
    }

    public int getRow() {
        return row;
    }
}
