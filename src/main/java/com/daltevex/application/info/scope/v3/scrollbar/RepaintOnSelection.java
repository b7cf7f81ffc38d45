/*
 * Repaints the owning scrollbar panel on every ghost event change, ignoring the event's contents.
 */
package com.daltevex.application.info.scope.v3.scrollbar;

import com.daltevex.application.info.scope.v3.list.GhostEvent;
import com.daltevex.application.info.scope.v3.list.GhostEventListener;

final class RepaintOnSelection implements GhostEventListener {
  final ScrollbarPanel2 owner;
  RepaintOnSelection(ScrollbarPanel2 owner) {
    this.owner = owner;
  }

  public void ghostEventChanged(GhostEvent event) {
    owner.repaint();
  }
}
