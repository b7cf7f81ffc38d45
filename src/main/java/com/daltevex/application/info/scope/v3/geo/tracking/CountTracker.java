package com.daltevex.application.info.scope.v3.geo.tracking;

import com.daltevex.application.info.scope.v3.filter.FilterModel;
import com.daltevex.application.info.scope.v3.index.Index;
import com.daltevex.application.info.scope.v3.geo.GeoModel;

import java.util.Vector;

/**
 * Counts, per region, the records which do not pass the data filter.
 *
 * While all records of a region are filtered out, the region is highlighted on the map;
 * as soon as one of them passes the filter again, the highlight is removed.
 *
 * @see SelectionTracker
 */
public final class CountTracker {

  /**
   * The region-to-row index, which shall be tracked.
   */
  final Index geo2row;

  /**
   * Data filter, which shall be tracked.
   */
  private final FilterModel filterModel;

  /**
   * Vector, which counts the amount of records, which are not passing the filter and are correlated to a geo-feature object.
   */
  Vector counts;

  /**
   * The map, whose regions are highlighted.
   */
  final GeoModel geoView;

  /**
   * Counts are built before the listener is registered, so filter events only ever adjust counts
   * that already exist.
   */
  public CountTracker(GeoModel views, Index row2areas, final FilterModel filterModel) {
    geoView = views;
    geo2row = row2areas;
    this.filterModel = filterModel;

    new CountTrackerBinding(this);

    // initialization
    initCounts();

    // keeps the counts in step with changes of the filter
    filterModel.addFilterListener(new CountTrackerListener(this, geo2row));
  }

  /**
   * @return Current number of records in a particular area, which are not passing the predicate yet.
   */
  final int countAt(int area_index) {
    // Each slot holds an Integer. An index outside 0..size2()-1 throws from the Vector.
    return ((Integer) counts.elementAt(area_index)).intValue();
  }

  /**
   * Increments the number of filtered-out records within one region.
   *
   * @param area_index Index of the region.
   */
  final void increment(int area_index) {
    // The count is read, then replaced with a new Integer, because the boxed value cannot be
    // changed in place.
    int count = countAt(area_index);

    counts.setElementAt(new Integer(count+1), area_index);

    // all records of the region are filtered out: the region is highlighted
    if (countAt(area_index) == geo2row.getGroupSize(area_index)) {
      // The highlight is set only at the moment the count reaches the group size. Example: a
      // region with 3 rows is highlighted when the third filtered-out row is counted.
      geoView.setFeatureHighlighted(1, geo2row.getValue(area_index).toString(), true);
    }
  }

  /**
   * the method, which initializes the counting structure assuming the underlying filter model
   */
  private void initCounts() {
    // One slot per region, all starting at zero before the filter is consulted.
    counts = new Vector(geo2row.size2());

    // initializes the vector...
    for (int index = 0; index < geo2row.size2(); index++) {
      counts.addElement(new Integer(0));
    }

    // corrects the vector depending on the Predicate
    // for each possible index,...
    for (int a_index = 0; a_index < geo2row.size2(); a_index++) {
      // ...all the related rows are gathered out of the Predicate
      for (int row = 0; row < geo2row.getGroupSize(a_index); row++) {
        // increments the counter, if the record is not passing the filter
        if (!filterModel.isPassing(geo2row.getRow(a_index, row))) {
          // Going through increment here means fully filtered regions are already highlighted
          // during construction.
          increment(a_index);
        }
      }
    }
  }
}
