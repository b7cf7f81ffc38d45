package com.daltevex.application.info.scope.v3.parallel;

import com.daltevex.application.info.scope.v3.highlight.SelectionEvent;
import com.daltevex.application.info.scope.v3.highlight.SelectionListener;
import com.daltevex.application.info.scope.v3.value.ValueChangeEvent;
import com.daltevex.application.info.scope.v3.value.ValueChangeListener;

import java.awt.Component;

/**
 * Repaints the plot when the active row changes.
 */
final class RepaintListener implements ValueChangeListener, SelectionListener {
    /**
     * Typed as Component so both constructors can store their view; only repaint is called on it.
     */
    private final Component view;

    RepaintListener(ParallelPlotPanel view) {
        this.view = view;
    }

    /**
     * The older ParallelView repaints the same way when its highlighted row changes.
     */
    RepaintListener(ParallelView view) {
        this.view = view;
    }

    public void valueChanged(ValueChangeEvent event) {
        view.repaint();
    }

    /**
     * Selection repaint requests and value changes are handled alike: a plain repaint, with no
     * buffer rebuild.
     */
    public void onRepaintRequested(SelectionEvent event) {
        view.repaint();
    }
}
