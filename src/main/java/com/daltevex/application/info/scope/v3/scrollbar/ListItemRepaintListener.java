/*
 * Repaints the zoom scrollbar host whenever the list's visibility selection changes, so the
 * painted marks stay in step with it.
 */
package com.daltevex.application.info.scope.v3.scrollbar;

import com.daltevex.application.info.scope.v3.list.SelectionEvent;
import com.daltevex.application.info.scope.v3.list.SelectionListener;

/**
 * ListItemRepaintListener.java
 *
 */

final class ListItemRepaintListener implements SelectionListener {

    private ZoomScrollbarHost owner;

    ListItemRepaintListener(ZoomScrollbarHost host) {
        owner = host;
    }

    /**
     * Notify interested components that the list of the selected objects changed
     */
    public final void selectionChanged(SelectionEvent event) {
        owner.repaint();
    }

    /**
     * The start of a selection needs no repaint; only the change itself triggers one.
     */
    public final void selectionStarted(SelectionEvent event) {
    }


}
