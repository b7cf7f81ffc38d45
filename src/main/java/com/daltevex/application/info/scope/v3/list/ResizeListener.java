/*
 * Repaints the given list view after each resize. firstRow is not recomputed here; that happens
 * only on visibility changes.
 */
package com.daltevex.application.info.scope.v3.list;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class ResizeListener extends ComponentAdapter {

    private FilterListView view;

    ResizeListener(FilterListView view) {
        super();
        this.view = view;
    }

    public final void componentResized(ComponentEvent componentEvent) {
        view.repaint();
    }

}
