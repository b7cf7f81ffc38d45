/*
 * Ties a scatter plot matrix model, view and controller together and returns the platform
 * component, typed by the Component parameter.
 */
package com.daltevex.high_d.scatterplotmatrix;

/**
 * The ScatterPlotMatrix component: its model, view and controller.
 */
public interface ScatterPlotMatrix<Component, Color, R, C> {

    ScatterPlotMatrixModel getModel();

    void setModel(ScatterPlotMatrixModel model);

    ScatterPlotMatrixView<Component, Color, R, C> getView();

    void setView(ScatterPlotMatrixView<Component, Color, R, C> view);

    ScatterPlotMatrixController getController();

    void setController(ScatterPlotMatrixController controller);

    Component getNativeComponent();
}
