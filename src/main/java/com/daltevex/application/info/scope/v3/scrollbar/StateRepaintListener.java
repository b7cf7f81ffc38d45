package com.daltevex.application.info.scope.v3.scrollbar;

import com.daltevex.application.info.scope.v3.list.Listener;

/**
 * Repaints the {@link ZoomScrollbar} if the state of the underlying {@link FilterListModel} has changed.
 *
 */
final class StateRepaintListener implements Listener {

    private ZoomScrollbar scrollbar;

    StateRepaintListener(ZoomScrollbar scrollbar) {
        this.scrollbar = scrollbar;
    }

    @Override
    public final void changed() {
        scrollbar.repaint();
    }
}
