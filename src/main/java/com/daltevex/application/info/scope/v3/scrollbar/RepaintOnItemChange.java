/*
 * Repaints the owning panel whenever addListener is called on this filter listener; removeListener
 * notifications do nothing.
 */
package com.daltevex.application.info.scope.v3.scrollbar;

import com.daltevex.application.info.scope.v3.list.FilterListener;
import com.daltevex.application.info.scope.v3.list.SelectionEvent;

final class RepaintOnItemChange implements FilterListener {
  final ScrollbarPanel2 owner;
  RepaintOnItemChange(ScrollbarPanel2 owner) {
    this.owner = owner;
  }

  public void addListener(SelectionEvent e) {
    owner.repaint();
  }

  public void removeListener(SelectionEvent e) {

  }
}
