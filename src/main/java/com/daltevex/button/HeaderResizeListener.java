/*
 * On each resize, it copies the header button's new width and height into its fields, which
 * paintComponent uses for the bevel, then repaints.
 */
package com.daltevex.button;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class HeaderResizeListener extends ComponentAdapter {

  private HeaderButton owner;

  HeaderResizeListener(final HeaderButton owner) {
    this.owner = owner;
  }

  public final void componentResized(final ComponentEvent e) {
    owner.updateSize();

    // redraw entire control
    owner.repaint();
  }

}
