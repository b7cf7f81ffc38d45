/*
 * Mouse listener that fires the given source once per press, passing itself as the origin; the
 * button argument is not stored.
 */
package com.daltevex.button;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class CaptionPressListener extends MouseAdapter {

  private ListenerSource source;

  CaptionPressListener(final CaptionButton owner, final ListenerSource source) {
    this.source = source;
  }

  public final void mousePressed(final MouseEvent e) {
    source.fire(this);
  }

}
