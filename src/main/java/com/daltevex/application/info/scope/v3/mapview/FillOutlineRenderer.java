/*
 * Paints each geometry of a layer as a shape on the map canvas: it fills the shape with one fixed
 * color, then strokes its outline with another. The map view converts each geometry to a screen
 * shape, and geometries it cannot convert are skipped. The axis models passed to paint are not
 * consulted.
 */
package com.daltevex.application.info.scope.v3.mapview;

import com.daltevex.geo.map.LayerModel;
import com.daltevex.geo.map.MapView;
import com.daltevex.geo.map.Geometry;
import com.daltevex.soom.lens.coordinate.CoordinateAxisModel;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;

public class FillOutlineRenderer implements MapView.PolygonRenderer {

    public FillOutlineRenderer(MapView mapCanvas, Color fillColor, Color outlineColor) {
        this.mapCanvas = mapCanvas;
        this.outlineColor = outlineColor;
        this.fillColor = fillColor;
    }

    public void paint(final Graphics2D graphics, final CoordinateAxisModel xTransformation, final CoordinateAxisModel yTransformation, final LayerModel<Geometry> shapeSource) {
        int i = 0;
        for (final Geometry o : shapeSource.getGeometries()) {
            final Shape shape = mapCanvas.getShape(o);
            if (shape != null) {
                // A null color turns that pass off, giving outline-only or fill-only output; the
                // fill comes first so the outline stays on top.
                if (fillColor != null) {
                    graphics.setColor(fillColor);
                    graphics.fill(shape);
                }
                if (outlineColor != null) {
                    graphics.setColor(outlineColor);
                    graphics.draw(shape);
                }
            }
            i++;
        }
    }

    private final MapView mapCanvas;
    private final Color outlineColor;
    private final Color fillColor;

}
