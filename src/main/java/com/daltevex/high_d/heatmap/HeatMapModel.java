package com.daltevex.high_d.heatmap;

/**
 * The model of a HeatMap component.
 */
public interface HeatMapModel<Color, Row, Column> {
}
