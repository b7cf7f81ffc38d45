/*
 * Updates ItemTracker's per-group counts when a row filter changes, and ignores changes the
 * tracker made itself. For each group holding the row, activation decrements that group's count
 * and clears the group's filtered flag once the count falls below the group size. Deactivation
 * goes through increment.
 */
package com.daltevex.application.info.scope.v3.list.binding;

import com.daltevex.application.info.scope.v3.filter.FilterEvent;
import com.daltevex.application.info.scope.v3.filter.FilterListener;
import com.daltevex.application.info.scope.v3.index.Index;

final class CountChangeListener implements FilterListener {

  private Index source;

  private ItemTracker counter;

  CountChangeListener(ItemTracker itemTracker, Index source) {
    this.counter = itemTracker;
    this.source = source;
  }

  @Override
  public final void filterChanged(FilterEvent filterEvent) {
    if (this.counter != filterEvent.getSource()) {
      for (int j = 0; j < this.source.getRowGroupCount(filterEvent.getRow()); ++j) {
        int index = this.source.getRowGroup(filterEvent.getRow(), j);
        // A group index of -1 is skipped, so counts is never read at -1.
        if (index == -1) continue;
        if (filterEvent.isActive()) {
          int count = this.counter.getCount(index);
          this.counter.counts.set(index, count - 1);
          if (this.counter.getCount(index) >= this.counter.source.getGroupSize(index)) continue;
          this.counter.filterModel.setRowFiltered(this.counter, index, false);
          continue;
        }
        this.counter.increment(index);
      }
    }
  }
}
