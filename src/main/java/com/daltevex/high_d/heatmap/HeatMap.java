/*
 * Groups a heat map's model, view and controller behind getter and setter pairs so that each part
 * can be replaced.
 */
package com.daltevex.high_d.heatmap;

/**
 * The HeatMap component: its model, view and controller.
 */
public interface HeatMap<Component, Color, Row, Column> {

    HeatMapModel<Color, Row, Column> getModel();

    void setModel(HeatMapModel<Color, Row, Column> model);

    HeatMapView<Component, Color, Row, Column> getView();

    void setView(HeatMapView<Component, Color, Row, Column> view);

    HeatMapController getController();

    void setController(HeatMapController controller);
}

