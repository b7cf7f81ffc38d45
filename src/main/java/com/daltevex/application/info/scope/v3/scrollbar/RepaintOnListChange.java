/*
 * Repaints the owning scrollbar panel on every probe event, without inspecting the event.
 */
package com.daltevex.application.info.scope.v3.scrollbar;

import com.daltevex.application.info.scope.v3.list.ProbeEvent;
import com.daltevex.application.info.scope.v3.list.ProbeEventListener;

final class RepaintOnListChange implements ProbeEventListener {
  final ScrollbarPanel2 owner;
  RepaintOnListChange(ScrollbarPanel2 owner) {
    this.owner = owner;
  }

  public void onProbeEvent(ProbeEvent e) {
    owner.repaint();
  }
}
