package com.daltevex.high_d.barchart;

/**
 * The model of a BarChart component.
 */
public interface BarChartModel<Color, Row, Column> {
}
