/*
 * Turns mouse presses on the map into highlight changes. The picked item is mapped to a table row,
 * and rows the filter rejects are ignored. A plain press makes that row the only highlight, a
 * Ctrl-press toggles it, and a press on empty space clears all highlights. The press also sets the
 * picker's additive flag, which the drag handler reads.
 */
package com.daltevex.application.info.scope.v3.map;

import com.daltevex.application.info.scope.v3.cursor.CursorModel;
import com.daltevex.application.info.scope.v3.filter.FilterModel;
import com.daltevex.application.info.scope.v3.highlight.DataModel;
import com.daltevex.geo.map.RowMapping;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

final class ClickSelectListener implements MouseListener {
  private RowMapping projection;
  private FilterModel filter;
  private DataModel highlight;
  private CursorModel selection;
  private MapPicker panel;

  ClickSelectListener(MapPicker map, RowMapping projection, FilterModel filter, DataModel highlight, CursorModel selection) {
    this.panel = map;
    this.projection = projection;
    this.filter = filter;
    this.highlight = highlight;
    this.selection = selection;
  }

  @Override
  public final void mouseClicked(MouseEvent e) {
    // ignore
  }

  @Override
  public final void mousePressed(MouseEvent e) {
    int index;
    // A negative index means no item lies under the pointer; an item with no row (negative
    // rowIndex) leaves everything unchanged.
    if ((index = panel.findIndexAt(e.getX(), e.getY())) >= 0) {
      int rowIndex = projection.getRowIndex(index);
      if (rowIndex < 0 || filter.isPassing(rowIndex)) {
        if (rowIndex >= 0) {
          if (!e.isControlDown()) {
            // Pressing the row that is already the sole highlight returns early, so no clear or
            // add happens.
            if (highlight.isHighlighted(rowIndex) && highlight.getHighlightedCount() <= 1) {
              return;
            }
            highlight.clearHighlighted();
            highlight.addHighlighted(this, rowIndex);
            this.panel.additive = highlight.isHighlighted(rowIndex);
            return;
          }
          // Ctrl toggles the row and decides whether a following drag adds or removes rows
          this.panel.additive = !highlight.isHighlighted(rowIndex);
          if (this.panel.additive) {
            highlight.addHighlighted(this, rowIndex);
            return;
          }
          highlight.removeHighlighted(this, rowIndex);
        }
      }
      return;
    }
    highlight.clearHighlighted();
  }

  @Override
  public final void mouseReleased(MouseEvent e) {
    // ignore
  }

  @Override
  public final void mouseEntered(MouseEvent e) {
    // ignore
  }

  @Override
  public final void mouseExited(MouseEvent e) {
    // Leaving the component drops the cursor by setting it to -1.
    selection.setCursor(this, -1);
  }
}
