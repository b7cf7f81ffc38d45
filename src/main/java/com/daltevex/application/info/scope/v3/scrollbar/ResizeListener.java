/*
 * Whenever the component is resized, refreshes the owning panel's size, lays out its arrows and
 * thumb, and repaints, in that order.
 */
package com.daltevex.application.info.scope.v3.scrollbar;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class ResizeListener extends ComponentAdapter {
  final ScrollbarPanel2 owner;
  ResizeListener(ScrollbarPanel2 owner) {
    this.owner = owner;
  }
      
  @Override
  public void componentResized(ComponentEvent e) {
    owner.updateSize();
    owner.layoutArrows();
    owner.layoutThumb();
    owner.repaint();
  }

}
