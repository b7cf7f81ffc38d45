/*
 * Draws one layer onto a Graphics2D, given the panel's x and y axis models.
 */
package com.daltevex.geo.map;

import com.daltevex.soom.lens.model.CoordinateAxisModel;

import java.awt.Graphics2D;

/**
 * Paints a GIS data layer.
 */
public interface LayerPainter {

    void paint(Graphics2D g, CoordinateAxisModel xAxisModel, CoordinateAxisModel yAxisModel, LayerModel layer);

}
