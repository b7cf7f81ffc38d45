/*
 * Declares the scatter plot component as a replaceable model, view and controller, typed by
 * toolkit component, color and font classes and by row and column types.
 */
package com.daltevex.high_d.scatterplot;

/**
 * The ScatterPlot component: its model, view and controller.
 */
public interface ScatterPlot<Component, Color, Font, Row, Column> {

    ScatterPlotModel<Color, Row, Column> getModel();

    void setModel(ScatterPlotModel<Color, Row, Column> model);

    ScatterPlotView<Component, Color, Font, Row, Column> getView();

    void setView(ScatterPlotView<Component, Color, Font, Row, Column> view);

    ScatterPlotController getController();

    void setController(ScatterPlotController controller);

    Component getNativeComponent();
}

