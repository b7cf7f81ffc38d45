/*
 * On each resize, it refreshes the caption button's cached width so the centring uses the new
 * size, and then repaints the whole button.
 */
package com.daltevex.button;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class CaptionResizeListener extends ComponentAdapter {

  private CaptionButton owner;

  CaptionResizeListener(final CaptionButton owner) {
    this.owner = owner;
  }

  public final void componentResized(final ComponentEvent e) {
    owner.updateSize();

    // redraw entire control
    owner.repaint();
  }

}
