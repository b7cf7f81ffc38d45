/*
 * Keeps one count per FilterModel row, all starting at zero, and registers a FilterChangeListener
 * that updates them as FilterListModel items are filtered. That listener reads and writes counts,
 * updating and source directly through package access. updating starts true, so the listener's
 * first block switch adds the missing rows.
 */
package com.daltevex.application.info.scope.v3.list.binding;

import com.daltevex.application.info.scope.v3.filter.FilterModel;
import com.daltevex.application.info.scope.v3.index.Index;
import com.daltevex.application.info.scope.v3.list.FilterListModel;

import java.util.ArrayList;
import java.util.List;

public final class FilterCounter {

  final Index source;

  private final FilterListModel filterModel;

  final FilterModel listener;

  boolean updating;

  private List filterCounts;

  List counts;

  public FilterCounter(Index source, FilterListModel filterModel, FilterModel rowListener) {
    this.source = source;
    this.filterModel = filterModel;
    this.listener = rowListener;
    // Counts are built before the listener is registered, so no event can reach an empty counts
    // list.
    this.initCounts();
    new CountHandler(this);
    filterModel.addFilterListener(new FilterChangeListener(this, source, filterModel, rowListener));
  }

  final int getCount(int index) {
    return (Integer)this.counts.get(index);
  }

  private void initCounts() {
    this.updating = true;
    this.counts = new ArrayList(this.listener.getRowCount());
    for (int i = 0; i < this.listener.getRowCount(); ++i) {
      this.counts.add(0);
    }
    this.filterCounts = new ArrayList(this.filterModel.getFilterCount());
    for (int i = 0; i < this.filterModel.getFilterCount(); ++i) {
      this.filterCounts.add(0);
    }
  }
}
