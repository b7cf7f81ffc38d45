package com.daltevex.high_d.scatterplot;

import java.awt.Font;

/**
 * Handles the mouse and keys over a scatter plot view.
 */
public interface ScatterPlotController<Component, Row, Column> {

    /**
     * Binds the controller to the view whose input it handles.
     */
    void setView(ScatterPlotView<Component, ?, Font, Row, Column> view);
}
