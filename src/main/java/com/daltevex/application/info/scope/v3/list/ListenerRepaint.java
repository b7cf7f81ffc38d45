/*
 * FilterState listener that repaints the given list view on every change notification.
 */
package com.daltevex.application.info.scope.v3.list;

final class ListenerRepaint implements Listener {

    private FilterListView view;

    ListenerRepaint(FilterListView view) {
        this.view = view;
    }

    public final void changed() {
        view.repaint();
    }

}
