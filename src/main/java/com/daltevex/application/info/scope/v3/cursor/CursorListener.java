package com.daltevex.application.info.scope.v3.cursor;

/**
 * Hears of moves of the cursor row.
 */
public interface CursorListener {

    /**
     * Called once for each real move, after all selection listeners have heard of the same move.
     */
    void cursorChanged(CursorEvent e);
}
