/*
 * Binds a bar chart's model, view and controller, generic over the toolkit's component and colour
 * types and the row and column types.
 */
package com.daltevex.high_d.barchart;

/**
 * The BarChart component: its model, view and controller.
 */
public interface BarChart<Component, Color, Row, Column> {

    BarChartModel<Color, Row, Column> getModel();

    void setModel(BarChartModel<Color, Row, Column> model);

    BarChartView<Component, Color, Row, Column> getView();

    void setView(BarChartView<Component, Color, Row, Column> view);

    BarChartController getController();

    void setController(BarChartController controller);
}

