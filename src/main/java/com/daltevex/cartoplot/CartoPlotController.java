package com.daltevex.cartoplot;

/**
 * Turns the user's mouse and key input into selections, zooms and pans of a view.
 */
public interface CartoPlotController<Component, Color, Row, Column> {

    /**
     * The view whose input is handled; null detaches the controller.
     */
    void setView(CartoPlotView<Component, Color, Row, Column> view);
}
