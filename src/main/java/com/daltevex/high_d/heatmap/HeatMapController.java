package com.daltevex.high_d.heatmap;

/**
 * The controller of a HeatMap component: it drives the view it is bound to.
 */
public interface HeatMapController {

    /**
     * This takes the raw HeatMapView type, so a view with any type arguments can be bound.
     */
    void setView(HeatMapView view);
}
