package com.daltevex.treeplot;

import com.daltevex.plot.guide.Guide;

/**
 * A tree plot: its model and the view that draws it.
 */
public interface TreePlot<Component, N, Row, Column, Color, Font> {
    TreePlotModel<N, Row, Column, Color, Font> getModel();

    View<Component> getView();

    /**
     * In the Swing tree plot this is the same component that the view returns.
     */
    Component getNativeComponent();

    /**
     * The view of a tree plot, with the guides (axes) of its x and y fields.
     */
    interface View<Component> {
        Component getNativeComponent();

        Guide getXGuide();

        Guide getYGuide();
    }
}
