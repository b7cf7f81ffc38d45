/*
 * Rebuilds the view's cached segments and density image after each resize.
 */
package com.daltevex.application.info.scope.v3.parallel;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class ResizeListener
        extends ComponentAdapter {
    private ParallelView view;

    ResizeListener(ParallelView view) {
        this.view = view;
    }

    @Override
    public final void componentResized(ComponentEvent e) {
        // Cleared first: cached segments hold old-size pixel coordinates that resizeImage would
        // otherwise reuse.
        view.lineCache.clear();
        view.resizeImage();
    }
}
