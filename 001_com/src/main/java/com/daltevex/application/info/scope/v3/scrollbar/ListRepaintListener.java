/*
 * Repaints the scrollbar whenever the visibility model it is registered on reports a selection
 * change. The start of a selection triggers nothing.
 */
package com.daltevex.application.info.scope.v3.scrollbar;

import com.daltevex.application.info.scope.v3.list.SelectionEvent;
import com.daltevex.application.info.scope.v3.list.SelectionListener;

/**
 * Repaints the {@link ZoomScrollbar} if the selection of the underlying {@link FilterListModel} changes.
 *
 */
final class ListRepaintListener implements SelectionListener {

    private ZoomScrollbar scrollbar;

    ListRepaintListener(ZoomScrollbar scrollbar) {
        this.scrollbar = scrollbar;
    }

    @Override
    public final void selectionStarted(SelectionEvent selectionEvent) {
    }

    @Override
    public final void selectionChanged(SelectionEvent selectionEvent) {
        // Only the completed change repaints, so each change redraws once rather than also at its
        // start.
        scrollbar.repaint();
    }
}
