/*
 * Maps item filter changes from a FilterListModel onto row calls to a FilterModel, using
 * FilterCounter's per-row counts and ignoring events the counter sent. For an item index,
 * activation decrements each of the item's rows and calls removeFilter if the row's count had
 * equalled its group count. Deactivation increments each row and calls addFilter when the count
 * reaches that number. A negative index instead applies removeFilter or addFilter to every missing
 * row, according to isFilterActive.
 */
package com.daltevex.application.info.scope.v3.list.binding;

import com.daltevex.application.info.scope.v3.filter.FilterModel;
import com.daltevex.application.info.scope.v3.index.Index;
import com.daltevex.application.info.scope.v3.list.FilterEvent;
import com.daltevex.application.info.scope.v3.list.FilterListModel;
import com.daltevex.application.info.scope.v3.list.ListFilterListener;

final class FilterChangeListener implements ListFilterListener {

  private Index source;

  private FilterListModel filterModel;

  private FilterModel listener;

  private FilterCounter counter;

  FilterChangeListener(FilterCounter rowFilterCounter, Index source, FilterListModel filterModel, FilterModel rowListener) {
    this.counter = rowFilterCounter;
    this.source = source;
    this.filterModel = filterModel;
    this.listener = rowListener;
  }

  @Override
  public final void filterChanged(FilterEvent filterEvent) {
    if (this.counter != filterEvent.getSource()) {
      if (filterEvent.getIndex() >= 0) {
        for (int i = 0; i < this.source.getGroupSize(filterEvent.getIndex()); ++i) {
          boolean wasPassing;
          int row = this.source.getRow(filterEvent.getIndex(), i);
          if (filterEvent.isActive()) {
            // The state must be read before the decrement; for example, a row in 2 groups with
            // count 2 drops to 1 and gets exactly one removeFilter.
            wasPassing = this.counter.getCount(row) == this.counter.source.getRowGroupCount(row);
            this.counter.counts.set(row, this.counter.getCount(row) - 1);
            if (wasPassing) {
              this.listener.removeFilter(this.counter, row);
            }
            continue;
          }
          this.counter.counts.set(row, this.counter.getCount(row) + 1);
          if (this.counter.getCount(row) != this.counter.source.getRowGroupCount(row)) continue;
          this.listener.addFilter(this.counter, row);
        }
      } else {
        for (int i = 0; i < this.source.getMissingCount(); ++i) {
          if (this.filterModel.isFilterActive()) {
            this.listener.removeFilter(this.counter, this.source.getMissingRow(i));
            continue;
          }
          this.listener.addFilter(this.counter, this.source.getMissingRow(i));
        }
      }
      // The updating flag switches the missing rows as a block. With more than one filter item and
      // a filter count different from getSize, they are added once and the flag is cleared. When
      // the count equals getSize, they are removed and the flag is set again.
      if (this.counter.updating && this.filterModel.getFilterCount() > 1 && this.filterModel.getFilterCount() != this.filterModel.getSize()) {
        for (int i = 0; i < this.source.getMissingCount(); ++i) {
          this.listener.addFilter(this.counter, this.source.getMissingRow(i));
        }
        this.counter.updating = false;
      } else if (!this.counter.updating && this.filterModel.getFilterCount() > 1 && this.filterModel.getFilterCount() == this.filterModel.getSize()) {
        for (int i = 0; i < this.source.getMissingCount(); ++i) {
          this.listener.removeFilter(this.counter, this.source.getMissingRow(i));
        }
        this.counter.updating = true;
      }
    }
  }
}
