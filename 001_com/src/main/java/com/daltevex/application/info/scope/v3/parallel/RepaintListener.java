/*
 * Registered by ParallelView on its highlight model; each repaint request calls the view's
 * repaint, which forwards to the owner component when one is set.
 */
package com.daltevex.application.info.scope.v3.parallel;

import com.daltevex.application.info.scope.v3.highlight.SelectionEvent;
import com.daltevex.application.info.scope.v3.highlight.SelectionListener;

final class RepaintListener implements SelectionListener {
    private ParallelView view;

    RepaintListener(ParallelView view) {
        this.view = view;
    }

    @Override
    public final void onRepaintRequested(SelectionEvent event) {
        view.repaint();
    }
}
