package com.daltevex.application.info.scope.v3.parallel;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * A new size places every line anew: the line cache is emptied and the buffers are rebuilt.
 */
final class ResizeListener extends ComponentAdapter {
    private final ParallelPlotPanel view;

    ResizeListener(ParallelPlotPanel view) {
        this.view = view;
    }

    @Override
    public void componentResized(ComponentEvent event) {
        view.lineLayout.clearCache();
        view.resizeBuffer();
    }
}
