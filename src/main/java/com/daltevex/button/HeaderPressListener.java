/*
 * Mouse listener that fires the source once per press, with itself as the origin; the button
 * argument is ignored.
 */
package com.daltevex.button;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class HeaderPressListener extends MouseAdapter {

  private ListenerSource source;

  HeaderPressListener(final HeaderButton owner, final ListenerSource source) {
    this.source = source;
  }

  public final void mousePressed(final MouseEvent e) {
    source.fire(this);
  }

}
