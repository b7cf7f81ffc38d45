package com.daltevex.application.info.scope.v3.highlight;

/**
 * Hears of moves of the highlighted row, to repaint.
 */
public interface SelectionListener {

    /**
     * Called after the listeners of the base cursor model have been told of the move.
     */
    void onRepaintRequested(SelectionEvent event);
}
