/*
 * Tracks the row under the pointer on every move. While dragging, it extends or trims the
 * selection row by row with the same rules as a press.
 */
package com.daltevex.application.info.scope.v3.table;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Mouse listener for table that selects rows
 */
final class RowDragListener extends MouseMotionAdapter {

  final RowHitTester table;

  RowDragListener(RowHitTester table) {
    this.table = table;
  }

  @Override
  public void mouseDragged(MouseEvent e) {
    int rowIndex;
    try {
      // An out-of-range exception from the hit test counts as no row under the pointer.
      rowIndex = table.rowAt(e.getX(), e.getY());
    } catch (ArrayIndexOutOfBoundsException e1) {
      rowIndex = -1;
    }

    // The hovered row is updated before the selection, and is set to -1 when the pointer is off
    // the rows.
    table.rowSource.setValue(this, rowIndex);

    if (rowIndex >= 0) {
      // Without Ctrl, the row becomes the only selected one
      if (!e.isControlDown()) {
        if (!table.selectionSource.isSelected(rowIndex) || table.selectionSource.getSelectedCount() > 1) {
          table.selectionSource.clearSelection();
          table.selectionSource.select(this, rowIndex);
        }
      } else {
        // This uses the choice made when the Ctrl-press began, so a drag started on a selected row
        // deselects every row it crosses.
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
  public void mouseMoved(MouseEvent e) {
    final int rowIndex = table.rowAt(e.getX(), e.getY());
    table.rowSource.setValue(this, rowIndex);
  }
}
