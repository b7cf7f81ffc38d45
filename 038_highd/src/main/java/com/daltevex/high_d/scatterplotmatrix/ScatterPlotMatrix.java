package com.daltevex.high_d.scatterplotmatrix;

/**
 * Facade joining one model, view and controller, with the platform component that displays them.
 */
public interface ScatterPlotMatrix<Component, Color, Row, Column> {
    ScatterPlotMatrixModel getModel();

    void setModel(final ScatterPlotMatrixModel model);

    ScatterPlotMatrixView<Component, Color, Row, Column> getView();

    void setView(final ScatterPlotMatrixView<Component, Color, Row, Column> view);

    ScatterPlotMatrixController getController();

    void setController(final ScatterPlotMatrixController controller);

    Component getNativeComponent();
}
