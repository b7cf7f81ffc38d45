/*
 * Counts, for each group of the Index, how many of its rows the FilterModel reports as not
 * passing, and marks the group filtered in the FilterListModel once the count reaches the group's
 * size. Counts come from a scan of every row at construction. After that, a CountChangeListener
 * registered on the FilterModel keeps them current through package access.
 */
package com.daltevex.application.info.scope.v3.list.binding;

import com.daltevex.application.info.scope.v3.filter.FilterModel;
import com.daltevex.application.info.scope.v3.index.Index;
import com.daltevex.application.info.scope.v3.list.FilterListModel;

import java.util.List;
import java.util.Vector;

public final class ItemTracker {

  final FilterListModel filterModel;

  final Index source;

  private final FilterModel listener;

  List counts;

  public ItemTracker(Index source, FilterListModel filterModel, FilterModel rowListener) {
    this.filterModel = filterModel;
    this.source = source;
    this.listener = rowListener;
    new FilterHandler(this);
    this.initCounts();
    rowListener.addFilterListener(new CountChangeListener(this, source));
  }

  final int getCount(int index) {
    return (Integer)this.counts.get(index);
  }

  final void increment(int index) {
    int count = this.getCount(index);
    this.counts.set(index, count + 1);
    // The equality test makes setRowFiltered fire only on the step that reaches the size; for
    // example, a 2-row group is marked on its second increment.
    if (this.getCount(index) == this.source.getGroupSize(index)) {
      this.filterModel.setRowFiltered(this, index, true);
    }
  }

  private void initCounts() {
    this.counts = new Vector(this.filterModel.getFilterCount());
    for (int i = 0; i < this.filterModel.getFilterCount(); ++i) {
      this.counts.add(0);
    }
    for (int i = 0; i < this.source.getGroupCount(); ++i) {
      for (int j = 0; j < this.source.getGroupSize(i); ++j) {
        if (this.listener.isPassing(this.source.getRow(i, j))) continue;
        this.increment(i);
      }
    }
  }
}
