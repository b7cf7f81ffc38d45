/*
 * Declares a control chart as a model paired with a scatter plot view and controller, each
 * readable and replaceable, so the chart is drawn and driven by the scatter plot machinery.
 */
package com.daltevex.high_d.controlchart;

import com.daltevex.high_d.scatterplot.ScatterPlotController;
import com.daltevex.high_d.scatterplot.ScatterPlotView;

/**
 * The ControlChart component: its model, view and controller.
 */
public interface ControlChart<Component, Color, Font, Row, Column> {

    ControlChartScatterPlotModel<Color, Row, Column> getModel();

    void setModel(ControlChartScatterPlotModel<Color, Row, Column> model);

    ScatterPlotView<Component, Color, Font, Row, Column> getView();

    void setView(ScatterPlotView<Component, Color, Font, Row, Column> view);

    ScatterPlotController getController();

    void setController(ScatterPlotController controller);
}

