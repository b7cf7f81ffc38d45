package com.daltevex.geo.map;

import java.awt.Color;
import java.awt.Graphics2D;

import javax.swing.JPanel;

/**
 * A view of a layer model.
 */
public abstract class LayerView extends JPanel {
    /**
     * Returns the model of this layer view.
     *
     * @return the model of this layer view.
     */
    public abstract LayerModel getLayerModel();

    /**
     * Sets the renderer used by this layer view to paint polygons.
     *
     * @param polygonRenderer the renderer used by this layer view to paint polygons.
     */
    public abstract void setPolygonRenderer(PolygonRenderer polygonRenderer);

    /**
     * Returns the renderer used by this layer view to paint polygons.
     *
     * @return the renderer used by this layer view to paint polygons.
     */
    public abstract PolygonRenderer getPolygonRenderer();

    /**
     * Returns the row index at a given position. The return value is <code>-1</code>
     * if no polygon exists at the given position.
     *
     * @param x the x coordinate.
     * @param y the y coordinate.
     * @return the row index at a given position, or <code>-1</code> if no polygon
     * exists at the specified location.
     */
    public abstract int getRow(int x, int y);

    /**
     * Used to paint a polygon and get its color.
     */
    public static interface PolygonRenderer {
        /**
         * Paints a polygon with the given graphics.
         *
         * @param g2          the graphics to use.
         * @param polygon     the polygon to draw.
         * @param row         the row of this polygon in the data table.
         * @param layerModel  layer model.
         */
        void paint(Graphics2D g2, com.daltevex.geo.map.Polygon polygon, int row, LayerModel layerModel);
        /**
         * Returns the fill color for a polygon, or null when it has no value.
         * PostscriptPrintAction skips polygons that get null.
         */
        Color getColor(Polygon polygon, int row, LayerModel layerModel);
    }
}
