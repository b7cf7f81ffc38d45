package com.daltevex.application.info.scope.v3.cursor;

/**
 * Hears of moves of the cursor row.
 */
public interface SelectionListener {

    /**
     * For the same move, this is called before the cursor listeners.
     */
    void selectionChanged(SelectionEvent event);
}
