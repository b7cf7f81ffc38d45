package com.daltevex.high_d.barchart;

/**
 * The controller of a BarChart component: it drives the view it is bound to.
 */
public interface BarChartController {

    /**
     * Takes the raw view type, so views with any type arguments are accepted.
     */
    void setView(BarChartView view);
}
