/*
 * Turns mouse presses on the table into selection changes and clears the hovered row when the
 * pointer leaves. It also records on the table whether a Ctrl-press selected or deselected, so
 * drags can follow that choice.
 */
package com.daltevex.application.info.scope.v3.table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
* Mouse listener for table that selects rows
*/
final class RowClickListener extends MouseAdapter {

  final RowHitTester table;

  RowClickListener(RowHitTester table) {
    this.table = table;
  }

  @Override
  public void mousePressed(MouseEvent e) {
    final int rowIndex = table.rowAt(e.getX(), e.getY());

    if (rowIndex >= 0) {
      // Without Ctrl, the row becomes the only selected one
      if (!e.isControlDown()) {
        // A plain press on the only selected row leaves the selection as it is.
        if (!table.selectionSource.isSelected(rowIndex) || table.selectionSource.getSelectedCount() > 1) {
          table.selectionSource.clearSelection();
          table.selectionSource.select(this, rowIndex);
          table.setSelecting(table.selectionSource.isSelected(rowIndex));
        }
      } else {
        // The flag stores whether this press selects, so dragging with Ctrl held keeps doing the
        // same.
        table.setSelecting(!table.selectionSource.isSelected(rowIndex));
        if (table.isSelecting()) {
          table.selectionSource.select(this, rowIndex);
        } else {
          table.selectionSource.deselect(this, rowIndex);
        }
      }
    } else {  // No row under cursor
      table.selectionSource.clearSelection();
    }

  }

  @Override
  public void mouseExited(MouseEvent e) {
    table.rowSource.setValue(this, -1);
  }
}
