/*
 * Paints every geometry of a layer with one fixed fill color and one fixed stroke color. Filling
 * comes before stroking, so the outline is drawn on top. A null color skips that step, so passing
 * null for both draws nothing.
 */
package com.daltevex.application.info.scope.v3.map;

import com.daltevex.geo.map.Bounded;
import com.daltevex.geo.map.LayerModel;
import com.daltevex.geo.map.LayerPainter;
import com.daltevex.geo.map.MapPanel;
import com.daltevex.soom.lens.model.CoordinateAxisModel;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;

public final class OutlinePainter implements LayerPainter {
  private final MapPanel canvas;
  private final Color strokeColor;
  private final Color fillColor;

  public OutlinePainter(MapPanel canvas, Color fill, Color stroke) {
    this.canvas = canvas;
    this.strokeColor = stroke;
    this.fillColor = fill;
  }

  @Override
  public final void paint(Graphics2D g2D, CoordinateAxisModel xAxis, CoordinateAxisModel yAxis, LayerModel layerModel) {
    Shape shape;
    for (Bounded item : (Iterable<Bounded>) layerModel.getGeometries()) {
      // Geometries for which the canvas returns no shape are skipped.
      if ((shape = canvas.getShape(item)) != null) {
        if (fillColor != null) {
          g2D.setColor(fillColor);
          g2D.fill(shape);
        }
        if (strokeColor != null) {
          g2D.setColor(strokeColor);
          g2D.draw(shape);
        }
      }
    }
  }
}
