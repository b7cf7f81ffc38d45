package com.daltevex.application.info.scope.v3.scrollbar;

import com.daltevex.application.info.scope.v3.list.RefreshListener;

/**
 * Repaints the {@link ZoomScrollbar} when the contents of the underlying {@link FilterListModel} have changed.
 *
 */
final class ItemsRepaintListener implements RefreshListener {

    private ZoomScrollbar scrollbar;

    ItemsRepaintListener(ZoomScrollbar scrollbar) {
        this.scrollbar = scrollbar;
    }

    @Override
    public final void refresh() {
        scrollbar.repaint();
    }
}
