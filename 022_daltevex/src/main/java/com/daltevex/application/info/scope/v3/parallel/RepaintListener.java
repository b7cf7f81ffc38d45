package com.daltevex.application.info.scope.v3.parallel;

import com.daltevex.application.info.scope.v3.value.ValueChangeEvent;
import com.daltevex.application.info.scope.v3.value.ValueChangeListener;

/**
 * Repaints the plot when the active row changes.
 */
final class RepaintListener implements ValueChangeListener {
    private final ParallelPlotPanel view;

    RepaintListener(ParallelPlotPanel view) {
        this.view = view;
    }

    public void valueChanged(ValueChangeEvent event) {
        view.repaint();
    }
}
