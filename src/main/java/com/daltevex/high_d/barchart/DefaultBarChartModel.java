package com.daltevex.high_d.barchart;

/**
 * The BarChart model the factory creates.
 */
public class DefaultBarChartModel<Color, Row, Column> implements BarChartModel<Color, Row, Column> {
}
