/*
 * Moves the cursor to the row behind a highlighted list item, or clears it to -1. Only an item
 * with a non-negative text index whose group holds exactly one row maps to a row, and that row is
 * used only if the FilterModel reports it passing. For example, an item grouping 3 rows clears the
 * cursor. Events from the SelectionTracker are ignored, and every cursor update carries the
 * tracker as source.
 */
package com.daltevex.application.info.scope.v3.list.binding;

import com.daltevex.application.info.scope.v3.cursor.CursorModel;
import com.daltevex.application.info.scope.v3.filter.FilterModel;
import com.daltevex.application.info.scope.v3.index.Index;
import com.daltevex.application.info.scope.v3.list.HighlightEvent;
import com.daltevex.application.info.scope.v3.list.ListChangeListener;

final class HighlightListener implements ListChangeListener {

  private Index source;

  private FilterModel filterModel;

  private CursorModel selectionModel;

  private SelectionTracker tracker;

  HighlightListener(SelectionTracker selectionTracker, Index i, FilterModel rowListener, CursorModel selectionModel) {
    this.tracker = selectionTracker;
    this.source = i;
    this.filterModel = rowListener;
    this.selectionModel = selectionModel;
  }

  @Override
  public final void changed(HighlightEvent listHighlightEvent) {
    if (this.tracker != listHighlightEvent.getSource()) {
      int index = listHighlightEvent.getIndexText();
      if (index >= 0 && this.source.getGroupSize(index) == 1) {
        int row = this.source.getRow(index, 0);
        if (!this.filterModel.isPassing(row)) {
          this.selectionModel.setIndex(this.tracker, -1);
        } else {
          this.selectionModel.setIndex(this.tracker, row);
        }
      } else {
        this.selectionModel.setIndex(this.tracker, -1);
      }
    }
  }
}
