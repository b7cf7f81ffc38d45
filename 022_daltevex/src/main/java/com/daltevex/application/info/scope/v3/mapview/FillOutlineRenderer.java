package com.daltevex.application.info.scope.v3.mapview;

import com.daltevex.geo.map.GeometrySource;
import com.daltevex.geo.map.MapCanvas;
import com.daltevex.geo.map.MapGeometry;
import com.daltevex.geo.map.MapLayerRenderer;
import com.daltevex.soom.lens.model.CoordinateAxisModel;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;

/**
 * Paints every geometry with one fixed fill and outline color; a null color skips that part.
 */
public class FillOutlineRenderer implements MapLayerRenderer {

    public FillOutlineRenderer(MapCanvas mapCanvas, Color fillColor, Color outlineColor) {
        this.mapCanvas = mapCanvas;
        this.outlineColor = outlineColor;
        this.fillColor = fillColor;
    }

    public void paint(final Graphics2D graphics, final CoordinateAxisModel xTransformation, final CoordinateAxisModel yTransformation, final GeometrySource shapeSource) {
        // The counter is incremented but never read.
        int i = 0;
        for (final MapGeometry o : shapeSource.getGeometries()) {
            final Shape shape = mapCanvas.getShape(o);
            // Geometries the canvas cannot turn into a shape are skipped.
            if (shape != null) {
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

    private final MapCanvas mapCanvas;
    private final Color outlineColor;
    private final Color fillColor;

}
