/*
 * Reacts to DataModel highlight events on a row by updating SelectionTracker counts for every
 * group containing that row, and ignores events the tracker sent. Activation selects each group
 * and, if that makes a group pass the FilterListModel when it did not before, moves the position
 * to it. Deactivation decrements each group and clears its selected flag once the count is 0. A
 * row group count of -1 instead marks all items filtered on activation.
 */
package com.daltevex.application.info.scope.v3.list.binding;

import com.daltevex.application.info.scope.v3.data.HighlightEvent;
import com.daltevex.application.info.scope.v3.data.HighlightListener;
import com.daltevex.application.info.scope.v3.index.Index;
import com.daltevex.application.info.scope.v3.list.FilterListModel;

final class VisibilityListener implements HighlightListener {

  private Index source;

  private FilterListModel filterModel;

  private SelectionTracker tracker;

  VisibilityListener(SelectionTracker selectionTracker, Index i, FilterListModel filterModel) {
    this.tracker = selectionTracker;
    this.source = i;
    this.filterModel = filterModel;
  }

  @Override
  public final void highlightChanged(HighlightEvent highlightEvent) {
    if (this.tracker != highlightEvent.getSource()) {
      if (this.source.getRowGroupCount(highlightEvent.getIndex()) == -1) {
        if (highlightEvent.isActive()) {
          this.filterModel.setAllFiltered(this.tracker, true);
        }
      } else {
        for (int j = 0; j < this.source.getRowGroupCount(highlightEvent.getIndex()); ++j) {
          int i = this.source.getRowGroup(highlightEvent.getIndex(), j);
          if (highlightEvent.isActive()) {
            boolean wasPassing = this.filterModel.isPassing(i);
            this.tracker.select(i);
            if (wasPassing || !this.filterModel.isPassing(i)) continue;
            this.filterModel.setPosition(this.tracker, i);
            continue;
          }
          this.tracker.decrement(i);
          if (this.tracker.getCount(i) != 0) continue;
          this.tracker.filterModel.setRowSelected(this.tracker, i, false);
        }
      }
    }
  }
}
