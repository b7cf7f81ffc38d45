package com.daltevex.application.info.scope.v3.geo.tracking;

import com.daltevex.application.info.scope.v3.filter.FilterEvent;
import com.daltevex.application.info.scope.v3.filter.FilterListener;
import com.daltevex.application.info.scope.v3.index.Index;

/**
 * The underlying filter-model may be subject to external changes, not only using the hosting class (CountTracker)
 *
 * With this class used as listener, the counts and the map are updated on each change of the filter.
 */
final class CountTrackerListener implements FilterListener {

  /**
   * The counts vector and the map are reached directly through the tracker.
   */
  private CountTracker tracker;
  private Index areasIndex;

  /**
   * Constructor.
   * @param areas  Map areas to be dealt with.
   */
  CountTrackerListener(CountTracker tracker, Index areas) {
    this.tracker = tracker;
    this.areasIndex = areas;
  }

  /**
   * This method is called, if one of the predicate changes.
   * Thus, the geographical information shall be updated, indicating an alteration in a region to a specific row.
   */
  @Override
  public final void filterChanged(FilterEvent e) {
    // Events fired by the tracker are skipped so that its own changes are not counted twice.
    if (tracker == e.getSource()) return;   // ignore events fired by the tracker itself

    // handling for all related areas... (thus a loop)
    int area;
    // The row's region count is read again on every pass through the loop.
    for (int index = 0; index < areasIndex.getRowGroupCount(e.getRow()); index++) {
      // Groups reported as -1 are skipped.
      if ((area = areasIndex.getRowGroup(e.getRow(), index)) == -1) continue;

      // the filter-predicate was activated...
      if (e.isActive()) {
        // updating the count-vector...
        tracker.counts.setElementAt(new Integer(tracker.countAt(area)-1), area);

        // ...and removes the highlight once a record of the region passes again.
        if (tracker.countAt(area) < areasIndex.getGroupSize(area)) {
          // The highlight is cleared as soon as the count drops below the group size. Example:
          // with 3 rows, going from 3 to 2 removes it.
          tracker.geoView.setFeatureHighlighted(1, areasIndex.getValue(area).toString(), false);
        }
      } else {
        // The increment also highlights the region once every one of its rows is filtered out.
        tracker.increment(area);
      }
    }
  }
}
