/*
 * Propagates selection of a list item to the rows of its group in a DataModel while keeping
 * SelectionTracker counts in step. On selection, each unselected row that passes the FilterModel
 * is selected and the item's count is incremented. On deselection, each selected row is deselected
 * and the count is decremented. selectionStarted applies the same rules to the missing rows
 * without touching counts, and it does not check the event source.
 */
package com.daltevex.application.info.scope.v3.list.binding;

import com.daltevex.application.info.scope.v3.data.DataModel;
import com.daltevex.application.info.scope.v3.filter.FilterModel;
import com.daltevex.application.info.scope.v3.index.Index;
import com.daltevex.application.info.scope.v3.list.SelectionEvent;
import com.daltevex.application.info.scope.v3.list.SelectionListener;

final class RowFilterListener implements SelectionListener {

  private Index source;

  private DataModel rowModel;

  private FilterModel filterModel;

  private SelectionTracker tracker;

  RowFilterListener(SelectionTracker selectionTracker, Index i, DataModel rowModel, FilterModel rowListener) {
    this.tracker = selectionTracker;
    this.source = i;
    this.rowModel = rowModel;
    this.filterModel = rowListener;
  }

  @Override
  public final void selectionChanged(SelectionEvent selectionEvent) {
    if (this.tracker != selectionEvent.getSource()) {
      for (int j = 0; j < this.source.getGroupSize(selectionEvent.getIndex()); ++j) {
        int i = this.source.getRow(selectionEvent.getIndex(), j);
        if (selectionEvent.isSelected()) {
          // Rows already selected are skipped so the count grows once per row actually changed;
          // for example, a 3-row group with one row already selected adds 2.
          if (this.rowModel.isSelected(i) || !this.filterModel.isPassing(i)) continue;
          this.rowModel.select(this.tracker, i);
          this.tracker.increment(selectionEvent.getIndex());
          continue;
        }
        if (!this.rowModel.isSelected(i)) continue;
        this.rowModel.deselect(this.tracker, i);
        this.tracker.decrement(selectionEvent.getIndex());
      }
    }
  }

  @Override
  public final void selectionStarted(SelectionEvent selectionEvent) {
    for (int j = 0; j < this.source.getMissingCount(); ++j) {
      int i = this.source.getMissingRow(j);
      if (selectionEvent.isSelected()) {
        if (this.rowModel.isSelected(i) || !this.filterModel.isPassing(i)) continue;
        this.rowModel.select(this.tracker, i);
        continue;
      }
      if (!this.rowModel.isSelected(i)) continue;
      this.rowModel.deselect(this.tracker, i);
    }
  }
}
