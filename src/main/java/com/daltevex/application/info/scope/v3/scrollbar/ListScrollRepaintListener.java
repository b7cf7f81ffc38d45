package com.daltevex.application.info.scope.v3.scrollbar;

import com.daltevex.application.info.scope.v3.list.RefreshListener;

/**
 * ListScrollRepaintListener.java
 *
 */

final class ListScrollRepaintListener implements RefreshListener {
    private ZoomScrollbarHost owner;

    ListScrollRepaintListener(ZoomScrollbarHost host) {
        this.owner = host;
    }


    /**
     * The filter model has changed its content. Clients should refresh the list.
     */
    public final void refresh() {
        owner.repaint();
    }

}
