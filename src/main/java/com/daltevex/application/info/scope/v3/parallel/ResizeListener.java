package com.daltevex.application.info.scope.v3.parallel;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * A new size places every line anew: the line cache is emptied and the buffers are rebuilt.
 */
final class ResizeListener extends ComponentAdapter {
    private final ParallelPlotPanel view;

    /**
     * Set instead of view when the listener serves the older ParallelView.
     */
    private final ParallelView parallelView;

    ResizeListener(ParallelPlotPanel view) {
        this.view = view;
        this.parallelView = null;
    }

    ResizeListener(ParallelView view) {
        this.view = null;
        this.parallelView = view;
    }

    @Override
    public void componentResized(ComponentEvent event) {
        // Exactly one of the two fields is set, chosen by the constructor; the older view is
        // handled here and returns early.
        if (parallelView != null) {
            parallelView.lineCache.clear();
            parallelView.resizeImage();
            return;
        }
        // The cache is cleared before the rebuild, so the rebuild does not draw from bounds
        // computed for the old size.
        view.lineLayout.clearCache();
        view.resizeBuffer();
    }
}
