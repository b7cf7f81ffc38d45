/*
 * Registered by MapPainter; repaints the map canvas on every filter change so rejected rows are
 * redrawn in their filtered colors.
 */
package com.daltevex.application.info.scope.v3.map;

import com.daltevex.application.info.scope.v3.filter.FilterEvent;
import com.daltevex.application.info.scope.v3.filter.FilterListener;
import com.daltevex.geo.map.MapPanel;

final class FilterChangeRepainter implements FilterListener {
  private MapPanel canvas;

  FilterChangeRepainter(MapPainter painter, MapPanel canvas) {
    this.canvas = canvas;
  }

  @Override
  public final void filterChanged(FilterEvent e) {
    this.canvas.repaint();
  }
}
