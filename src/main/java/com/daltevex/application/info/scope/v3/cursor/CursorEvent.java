package com.daltevex.application.info.scope.v3.cursor;

/**
 * Tells the cursor listeners that the cursor row of a {@link CursorModel} moved.
 */
public class CursorEvent extends SelectionEvent {

    /**
     * The row is the new cursor row, or -1 when the cursor was cleared.
     */
    public CursorEvent(Object source, int row) {
        super(source, row);
    }
}
