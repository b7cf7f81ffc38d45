/*
 * Tracks pointer motion over the map. Moving or dragging over an item whose row passes the filter
 * moves the cursor to that row. Dragging also edits highlights. With Ctrl held it extends or
 * shrinks them according to the additive flag set by the press. Without Ctrl it replaces them with
 * the single row under the pointer.
 */
package com.daltevex.application.info.scope.v3.map;

import com.daltevex.application.info.scope.v3.cursor.CursorModel;
import com.daltevex.application.info.scope.v3.filter.FilterModel;
import com.daltevex.application.info.scope.v3.highlight.DataModel;
import com.daltevex.geo.map.RowMapping;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

final class HoverDragListener implements MouseMotionListener {
  private RowMapping projection;
  private FilterModel filter;
  private CursorModel selection;
  private DataModel highlight;
  private MapPicker panel;

  HoverDragListener(MapPicker panel, RowMapping projection, FilterModel filter, CursorModel selection, DataModel highlight) {
    this.panel = panel;
    this.projection = projection;
    this.filter = filter;
    this.selection = selection;
    this.highlight = highlight;
  }

  @Override
  public final void mouseDragged(MouseEvent e) {
    int index;
    if ((index = panel.findIndexAt(e.getX(), e.getY())) >= 0) {
      int rowIndex = projection.getRowIndex(index);
      if (rowIndex < 0 || filter.isPassing(rowIndex)) {
        selection.setCursor(this, rowIndex);

        if (rowIndex >= 0) {
          if (e.isControlDown()) {
            // The direction was fixed at the Ctrl-press, so a drag that started on an
            // unhighlighted row only adds rows, and one that started on a highlighted row only
            // removes them.
            if (panel.additive) {
              highlight.addHighlighted(this, rowIndex);
              return;
            }
            highlight.removeHighlighted(this, rowIndex);
            return;
          } else if (highlight.isHighlighted(rowIndex) && highlight.getHighlightedCount() <= 1) {
            return;
          }
          highlight.clearHighlighted();
          highlight.addHighlighted(this, rowIndex);
          return;
        }
        // An item with no row sets the cursor to that negative value and clears all highlights.
        highlight.clearHighlighted();
      }
    }
  }

  @Override
  public final void mouseMoved(MouseEvent e) {
    int index;
    if ((index = panel.findIndexAt(e.getX(), e.getY())) >= 0) {
      int rowIndex = projection.getRowIndex(index);
      if (rowIndex < 0 || filter.isPassing(rowIndex)) {
        selection.setCursor(this, rowIndex);
      }
    }
  }
}
