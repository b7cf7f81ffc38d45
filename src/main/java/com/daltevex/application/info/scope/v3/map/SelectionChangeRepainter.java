/*
 * Registered by MapPainter on the cursor model; each selection change repaints the canvas so the
 * brightened row under the cursor moves with it.
 */
package com.daltevex.application.info.scope.v3.map;

import com.daltevex.application.info.scope.v3.cursor.SelectionEvent;
import com.daltevex.application.info.scope.v3.cursor.SelectionListener;
import com.daltevex.geo.map.MapPanel;

final class SelectionChangeRepainter implements SelectionListener {
  private MapPanel canvas;

  SelectionChangeRepainter(MapPainter painter, MapPanel canvas) {
    this.canvas = canvas;
  }

  @Override
  public final void selectionChanged(SelectionEvent e) {
    canvas.repaint();
  }
}
