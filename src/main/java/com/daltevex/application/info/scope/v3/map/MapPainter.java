/*
 * Paints one map layer, coloring each geometry by the state of the table row it stands for. The
 * constructor subscribes repainters to the scope, cursor, highlight and filter models, so any
 * change redraws the canvas, and paint then reads those models afresh. Points are drawn as tiny
 * squares and other geometries as filled, outlined shapes. For a passing row the checks run
 * highlight, then custom scope, then cursor, and a later match overrides an earlier one.
 */
package com.daltevex.application.info.scope.v3.map;

import com.daltevex.application.info.scope.v3.cursor.CursorModel;
import com.daltevex.application.info.scope.v3.filter.FilterModel;
import com.daltevex.application.info.scope.v3.highlight.DataModel;
import com.daltevex.application.info.scope.v3.axis.AxisModel;
import com.daltevex.geo.map.Bounded;
import com.daltevex.geo.map.LayerModel;
import com.daltevex.geo.map.LayerPainter;
import com.daltevex.geo.map.MapPanel;
import com.daltevex.geo.map.MapPoint;
import com.daltevex.geo.map.RowMapping;
import com.daltevex.soom.lens.model.CoordinateAxisModel;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;

public final class MapPainter implements LayerPainter {
  private RowMapping projection;
  private CursorModel selection;
  private DataModel highlight;
  private AxisModel scope;
  private FilterModel filter;

  private final MapPanel canvas;

  public MapPainter(MapPanel canvas, RowMapping projection, CursorModel selection, DataModel highlight, FilterModel filter, AxisModel scope) {
    this.canvas = canvas;
    this.projection = projection;
    this.selection = selection;
    this.highlight = highlight;
    this.filter = filter;
    this.scope = scope;
    scope.addListener(new ScopeChangeRepainter(this, canvas));
    selection.addSelectionListener(new SelectionChangeRepainter(this, canvas));
    highlight.addHighlightListener(new HighlightChangeRepainter(this, canvas));
    filter.addFilterListener(new FilterChangeRepainter(this, canvas));
  }

  @Override
  public final void paint(Graphics2D g2D, CoordinateAxisModel xAxis, CoordinateAxisModel yAxis, LayerModel layerModel) {
    int index = 0;
    // index counts every geometry, including those that get no shape, so it always equals the
    // geometry's position in the layer.
    for (Bounded item : (Iterable<Bounded>) layerModel.getGeometries()) {
      if (item instanceof MapPoint) {
        MapPoint point = ((MapPoint) item);
        int x = xAxis.worldToIndex(point.getX());
        int y = yAxis.worldToIndex(point.getY());

        Color paint = new Color(0x00, 0x5b, 0x85);
        // Points use their layer position directly as the row, while shapes go through the
        // projection.
        int rowIndex = index;
        if (rowIndex >= 0) {
          if (!filter.isPassing(rowIndex)) {
            paint = scope.getColor(rowIndex);
          } else {
            // Highlight
            if (highlight.isHighlighted(rowIndex)) {
              paint = scope.getColor(rowIndex);
            }
            if (scope.isCustom(rowIndex)) {
              paint = scope.getColor(rowIndex);
            }
            // Selection
            if (selection.hasCursor() && selection.getCursor() == rowIndex) {
              // Example: a highlighted row that is also under the cursor ends with the brighter
              // variant of its scope color model, not the plain highlight color.
              paint = scope.getColorModel(rowIndex).brighter().getColor();
            }
          }
        }
        g2D.setColor(paint);
        // drawRect with width and height 1 outlines a 2 by 2 pixel square at the projected spot.
        g2D.drawRect(x, y, 1, 1);
      } else {
        Shape shape;
        if ((shape = canvas.getShape(item)) != null) {
          new Color(0x00, 0x4b, 0x71);
          Color fill = new Color(0x00, 0x55, 0x7a);
          Color line = fill.darker();
          int rowIndex = projection.getRowIndex(index);
          if (rowIndex >= 0) {
            // Rows the filter rejects keep a fixed dim blue whatever their highlight or cursor
            // state.
            if (!filter.isPassing(rowIndex)) {
              fill = new Color(0x00, 0x3d, 0x5c);
              line = fill.darker();
            } else {
              // Highlight
              if (highlight.isHighlighted(rowIndex)) {
                fill = scope.getColor(rowIndex);
                line = fill.darker();
              }
              // Scope
              if (scope.isCustom(rowIndex)) {
                fill = scope.getColor(rowIndex);
                line = fill.darker();
              }
              // Selection
              if (selection.hasCursor() && selection.getCursor() == rowIndex) {
                fill = scope.getColorModel(rowIndex).brighter().getColor();
                line = fill.darker();
              }
            }
          } else {
            // Shapes with no table row get the same dim fill as rejected rows.
            fill = new Color(0x00, 0x3d, 0x5c);
            line = fill.darker();
          }
          if (fill != null) {
            g2D.setColor(fill);
            g2D.fill(shape);
          }
          if (line != null) {
            g2D.setColor(line);
            g2D.draw(shape);
          }
        }
      }
      index++;
    }
  }
}
