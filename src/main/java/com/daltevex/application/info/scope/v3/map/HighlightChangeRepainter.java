package com.daltevex.application.info.scope.v3.map;

import com.daltevex.application.info.scope.v3.highlight.HighlightEvent;
import com.daltevex.application.info.scope.v3.highlight.HighlightListener;
import com.daltevex.geo.map.MapPanel;

/**
 * Registered by MapPainter on the highlight model; every highlight change triggers a full canvas
 * repaint so highlighted rows show their scope color.
 */
final class HighlightChangeRepainter implements HighlightListener {
  private MapPanel canvas;

  HighlightChangeRepainter(MapPainter painter, MapPanel canvas) {
    this.canvas = canvas;
  }

  @Override
  public final void highlightChanged(HighlightEvent e) {
    this.canvas.repaint();
  }
}
