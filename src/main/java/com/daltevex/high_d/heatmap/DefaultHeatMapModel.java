package com.daltevex.high_d.heatmap;

/**
 * The HeatMap model the factory creates.
 */
public class DefaultHeatMapModel<Color, Row, Column> implements HeatMapModel<Color, Row, Column> {
}
