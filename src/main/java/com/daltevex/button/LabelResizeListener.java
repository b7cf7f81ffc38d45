/*
 * Repaints the whole label button whenever it is resized, so its background and text are drawn
 * again at the new size.
 */
package com.daltevex.button;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class LabelResizeListener extends ComponentAdapter {

  private LabelButton owner;

  LabelResizeListener(final LabelButton owner) {
    this.owner = owner;
  }

  public final void componentResized(final ComponentEvent e) {
    final Dimension size = owner.getSize();
    final int width = size.width;
    final int height = size.height;

    // redraw entire control
    owner.repaint();
  }

}
