package com.daltevex.high_d.scatterplot.swing;

import com.daltevex.high_d.scatterplot.AbstractScatterPlotController;
import com.daltevex.high_d.scatterplot.ScatterPlotView;

import javax.swing.JComponent;

/**
 * Selection, zooming and panning with the mouse and keys over a Swing scatter plot view.
 */
public class SwingScatterPlotController<Row, Column> extends AbstractScatterPlotController<JComponent, Row, Column> {

    /**
     * The view is passed through unchecked, so its type parameters are not checked against Row and
     * Column.
     */
    @SuppressWarnings("unchecked")
    public SwingScatterPlotController(final ScatterPlotView view) {
        super(view);
    }
}
