/*
 * Repaints the given view after each selection change. The selection-start notification is
 * ignored.
 */
package com.daltevex.application.info.scope.v3.list;

final class SelectionRepaintListener implements SelectionListener {

    private FilterListView view;

    SelectionRepaintListener(FilterListView view) {
        this.view = view;
    }

    public final void selectionChanged(SelectionEvent selectionEvent) {
        view.repaint();
    }

    public final void selectionStarted(SelectionEvent selectionEvent) {
    }

}
