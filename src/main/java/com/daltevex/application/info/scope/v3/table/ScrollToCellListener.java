/*
 * Scrolls the table so the first-column cell of the owner's current view row is visible, then asks
 * for a repaint within 50 ms; a negative row index does nothing.
 */
package com.daltevex.application.info.scope.v3.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.jdesktop.swingx.JXTable;

/**
* An action listener that scrolls the table to the owner's row
*/
final class ScrollToCellListener implements ActionListener {

  final SelectionSyncListener owner;
  private final JXTable table;

  ScrollToCellListener(SelectionSyncListener owner, JXTable table) {
    this.owner = owner;
    this.table = table;
  }

  public void actionPerformed(ActionEvent e) {
    if (owner.viewRowIndex >= 0) {
      table.scrollRectToVisible(table.getCellRect(owner.viewRowIndex, 0, true));
      table.repaint(50);
    }
  }
}
