/*
 * On each visibility change, recomputes the first row before repainting, so the next paint uses
 * the new offset.
 */
package com.daltevex.application.info.scope.v3.list;

final class VisibilityRepaintListener implements VisibilityListener {

    private FilterListView view;

    VisibilityRepaintListener(FilterListView view) {
        this.view = view;
    }

    public final void visibilityChanged(VisibilityEvent visibilityEvent) {
        view.updateFirstRow();
        view.repaint();
    }

}
