/*
 * RefreshListener that repaints the given view each time the highlight model signals a refresh.
 */
package com.daltevex.application.info.scope.v3.list;

final class StructureRepaintListener implements RefreshListener {

    private FilterListView view;

    StructureRepaintListener(FilterListView view) {
        this.view = view;
    }

    public final void refresh() {
        view.repaint();
    }

}
