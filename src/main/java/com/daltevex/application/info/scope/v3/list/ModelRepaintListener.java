/*
 * Repaints the given view on every filter event, whether it concerns one item or the filter
 * switch.
 */
package com.daltevex.application.info.scope.v3.list;

final class ModelRepaintListener implements FilterListener2 {

    private FilterListView view;

    ModelRepaintListener(FilterListView view) {
        this.view = view;
    }

    public final void filterChanged(FilterEvent filterEvent) {
        view.repaint();
    }

}
