/*
 * Bundles an MDS plot's parts, each with a getter and a setter: an MDS scatter plot model, a
 * scatter plot view and a controller, plus start, stop and the toolkit component used for
 * embedding.
 */
package com.daltevex.high_d.mds;

import com.daltevex.high_d.scatterplot.ScatterPlotController;
import com.daltevex.high_d.scatterplot.ScatterPlotView;

/**
 * The MDS component: its model, view and controller.
 */
public interface MDS<Component, Color, Font, ROW, COLUMN> {

    MDSScatterPlotModel<Color, ROW, COLUMN> getModel();

    void setModel(MDSScatterPlotModel<Color, ROW, COLUMN> model);

    ScatterPlotView<Component, Color, Font, ROW, COLUMN> getView();

    void setView(ScatterPlotView<Component, Color, Font, ROW, COLUMN> view);

    ScatterPlotController getController();

    void setController(ScatterPlotController controller);

    void start();

    void stop();

    Component getNativeComponent();
}

