/*
 * Counts, per group of the Index, how many of its rows are selected in the DataModel, and marks
 * the group selected in the FilterListModel when the count first reaches one. Counts start from a
 * scan of every row. RowFilterListener and VisibilityListener then adjust them, while
 * HighlightListener maps highlighted items to the cursor. All three use this tracker as source.
 */
package com.daltevex.application.info.scope.v3.list.binding;

import com.daltevex.application.info.scope.v3.cursor.CursorModel;
import com.daltevex.application.info.scope.v3.data.DataModel;
import com.daltevex.application.info.scope.v3.filter.FilterModel;
import com.daltevex.application.info.scope.v3.index.Index;
import com.daltevex.application.info.scope.v3.list.FilterListModel;

import java.util.Vector;

public final class SelectionTracker {

  final FilterListModel filterModel;

  private final Index source;

  private final DataModel rowModel;

  private Vector counts;

  public SelectionTracker(Index i, FilterListModel filterModel, DataModel rowModel, FilterModel rowListener, CursorModel selectionModel) {
    this.source = i;
    this.filterModel = filterModel;
    this.rowModel = rowModel;
    new SelectionHandler(this);
    this.initCounts();
    filterModel.addFilterListener(new RowFilterListener(this, i, rowModel, rowListener));
    filterModel.getScrollModel().addChangeListener(new HighlightListener(this, i, rowListener, selectionModel));
    rowModel.addHighlightListener(new VisibilityListener(this, i, filterModel));
  }

  final int getCount(int index) {
    return (Integer)this.counts.elementAt(index);
  }

  final void increment(int index) {
    int count = this.getCount(index);
    this.counts.setElementAt(new Integer(count + 1), index);
  }

  final void decrement(int index) {
    int count = this.getCount(index);
    this.counts.setElementAt(new Integer(count - 1), index);
  }

  final void select(int index) {
    this.filterModel.isPassing(index);
    this.increment(index);
    // Only the step from 0 to 1 sets the selected flag, so a group with three selected rows
    // triggers it once; VisibilityListener clears the flag when the count returns to 0.
    if (this.getCount(index) == 1) {
      this.filterModel.setRowSelected(this, index, true);
    }
  }

  private void initCounts() {
    this.counts = new Vector(this.filterModel.getFilterCount());
    for (int i = 0; i < this.filterModel.getFilterCount(); ++i) {
      this.counts.addElement(new Integer(0));
    }
    for (int i = 0; i < this.source.getGroupCount(); ++i) {
      for (int j = 0; j < this.source.getGroupSize(i); ++j) {
        if (!this.rowModel.isSelected(this.source.getRow(i, j))) continue;
        this.select(i);
      }
    }
  }
}
