/*
 * Clears the view's cached screen points whenever the component is resized, then repaints, because
 * those points depend on the component's width and height.
 */
package com.daltevex.application.info.scope.v3.spring;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class ResizeListener extends ComponentAdapter {

    private SpringView view;

    ResizeListener(SpringView view) {
        this.view = view;
    }

    @Override
    public final void componentResized(ComponentEvent e) {
        view.getSize();
        view.pointCache.clear();
        view.repaint();
    }
}
