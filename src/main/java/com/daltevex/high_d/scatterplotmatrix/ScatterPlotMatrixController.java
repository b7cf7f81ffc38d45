package com.daltevex.high_d.scatterplotmatrix;

import com.daltevex.high_d.interaction.InteractionMode;

/**
 * Turns the mouse input on a ScatterPlotMatrix view into selection, toggling or filtering of its rows.
 */
public interface ScatterPlotMatrixController<Component, Color, Row, Column> {

    /**
     * The abstract implementation detaches from the previous view first, and null just detaches.
     */
    void setView(ScatterPlotMatrixView<Component, Color, Row, Column> view);

    ScatterPlotMatrixView<Component, Color, Row, Column> getView();

    InteractionMode getMode();

    /**
     * Selects how presses and drags are interpreted: selection, toggling or filtering.
     */
    void setMode(InteractionMode mode);
}
