/*
 * Registered by MapPainter on the scope model; each scope change repaints the whole map canvas so
 * custom row colors are redrawn.
 */
package com.daltevex.application.info.scope.v3.map;

import com.daltevex.application.info.scope.v3.axis.ScopeEvent;
import com.daltevex.application.info.scope.v3.axis.ScopeListener;
import com.daltevex.geo.map.MapPanel;

final class ScopeChangeRepainter implements ScopeListener {
  private MapPanel canvas;

  ScopeChangeRepainter(MapPainter painter, MapPanel canvas) {
    this.canvas = canvas;
  }

  @Override
  public final void scopeChanged(ScopeEvent e) {
    this.canvas.repaint();
  }
}
