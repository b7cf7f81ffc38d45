package com.daltevex.application.info.scope.v3.geo.tracking;

import com.daltevex.application.info.scope.v3.index.Index;
import com.daltevex.application.info.scope.v3.highlight.HighlightEvent;
import com.daltevex.application.info.scope.v3.highlight.HighlightListener;

/**
 * The user has the ability to select or deselect records in either the data model or the map.
 * Listens to selection changes of the records and marks the according regions.
 */
final class SelectionChangeListener implements HighlightListener {
  private Index regions;
  private SelectionTracker owner;

  SelectionChangeListener(SelectionTracker owner, Index regions) {
    this.owner = owner;
    this.regions = regions;
  }

  /**
   * @param e The Event, which holds the row, which was changed.
   * @see Index
   */
  @Override
  public final void highlightChanged(HighlightEvent e) {
    // Changes made by the tracker were already counted in RegionSelectionListener.
    if (owner == e.getSource()) return; // ignore events fired by the tracker itself

    // rows without any region leave the map unchanged
    if (regions.getRowGroupCount(e.getRow()) == -1) {
      // A row with no region that is being deselected falls through and does nothing more.
      if (e.isActive()) {
        return;
      }
    }

    // Each record can refer to several regions; each of them is updated.
    else {
      // A row can belong to several regions, so each of those regions gets its own update.
      for (int indexGroup = 0; indexGroup < regions.getRowGroupCount(e.getRow()); indexGroup++) {
        // gets each element and sets a marker in the underlying counting structure
        int index = regions.getRowGroup(e.getRow(), indexGroup);
        // a object to be examined is selected
        if (e.isActive()) {
          // The region is marked as selected on the map once its count is positive.
          owner.incrementAndNotify(index);
        }

        // a object is deselected
        else {
          // relevant if it was the last row
          owner.decrement(index);

          // The region is unselected on the map only when its last selected record is removed.
          if (owner.countAt(index) == 0) {
            owner.sink.setFeatureSelected(owner, 1, owner.regions.getValue(index).toString(), false);
          }
        }
      }
    }
  }
}
