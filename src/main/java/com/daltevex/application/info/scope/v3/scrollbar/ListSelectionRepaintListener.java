/*
 * Repaints the zoom scrollbar host each time the list's highlight model reports a change.
 */
package com.daltevex.application.info.scope.v3.scrollbar;

import com.daltevex.application.info.scope.v3.list.Listener;

/**
 * ListSelectionRepaintListener.java
 *
 */

final class ListSelectionRepaintListener implements Listener {

    private ZoomScrollbarHost owner;

    ListSelectionRepaintListener(ZoomScrollbarHost host) {
        this.owner = host;
    }


    public final void changed() {
        owner.repaint();
    }
}
