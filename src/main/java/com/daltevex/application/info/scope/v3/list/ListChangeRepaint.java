/*
 * Repaints the given list view on every SelectionModel change, without reading the event.
 */
package com.daltevex.application.info.scope.v3.list;

final class ListChangeRepaint implements ListChangeListener {

    private FilterListView view;

    ListChangeRepaint(FilterListView view) {
        this.view = view;
    }

    public final void changed(HighlightEvent event) {
        view.repaint();
    }

}
