package com.daltevex.application.info.scope.v3.geo.tracking;

import com.daltevex.application.info.scope.v3.filter.FilterModel;
import com.daltevex.application.info.scope.v3.index.Index;
import com.daltevex.application.info.scope.v3.geo.GeoModel;
import com.daltevex.application.info.scope.v3.highlight.DataModel;

import java.util.Vector;

/**
 * This class tracks the selection flow within the geographical information system.
 * The user has the ability to select or deselect records in either the data model or the map;
 * the selected records are counted per region and both sides are kept in step.
 */
public final class SelectionTracker {
  GeoModel sink;

  /**
   * The region-to-row index, which shall be tracked.
   */
  Index regions;

  /**
   * Data selection model, which shall be tracked.
   */
  private DataModel filter;

  /**
   * Vector, which counts the amount of records, which are selected and are correlated to a geo-feature object.
   */
  private Vector counts;

  /**
   * Counts are built first, and only then are both directions of listening registered. This way
   * the initial map state is not sent back through the listeners.
   */
  public SelectionTracker(final GeoModel sink, final Index areas,
                          final DataModel selection, FilterModel filterModel) {
    this.sink = sink;
    this.regions = areas;
    this.filter = selection;

    new SelectionTrackerBinding(this);

    // initialization
    initCounts();

    // selections made on the map are passed to the data model
    sink.addViewListener(new RegionSelectionListener(this, areas, selection, filterModel));

    selection.addHighlightListener(new SelectionChangeListener(this, areas));
  }

  /**
   * @return Current number of selected records in a particular area.
   */
  final int countAt(int area_index) {
    // Depends on auto-unboxing of the stored Integer.
    return ((Integer) counts.elementAt(area_index));
  }

  /**
   * This method increments the number of selected elements within one region.
   * @param area_index Refering index of the selected region.
   */
  final void increment(int area_index) {
    // increment and decrement only change the count. Callers decide what the map shows.
    int count = countAt(area_index);

    counts.setElementAt(new Integer(count+1), area_index);
  }

  /**
   * This method decrements the number of selected elements within one region.
   * @param area_index Refering index of the deselected region.
   */
  final void decrement(int area_index) {
    int count = countAt(area_index);

    counts.setElementAt(new Integer(count-1), area_index);
  }

  /**
   * Increments the count and marks the region as selected on the map whenever at least one
   * selected record remains in it.
   */
  final void incrementAndNotify(int area_index) {
    increment(area_index);

    // the region holds at least one selected record: it is selected on the map
    if ((countAt(area_index) > 0)) {
      sink.setFeatureSelected(this, 1, regions.getValue(area_index).toString(), true);
    }
  }

  /**
   * (Re-)initializes the selection-counting structure, given the underlying data model of a particular moment.
   *
   * @see com.daltevex.application.info.scope.v3.highlight.DataModel
   */
  private void initCounts() {
    // One slot per region, all starting at zero before the selection is read.
    counts = new Vector(regions.size2());

    // initializes the vector...
    for (int index = 0; index < regions.size2(); index++) {
      counts.addElement(new Integer(0));
    }

    // corrects the vector depending on the selection
    // for each possible index,...
    for (int a_index = 0; a_index < regions.size2(); a_index++) {
      // ...all the related rows are gathered
      for (int row = 0; row < regions.getGroupSize(a_index); row++) {
        // increments the counter, if the record is selected...
        if (filter.isSelected(regions.getRow(a_index, row))) {
          // ...and marks the region on the map
          incrementAndNotify(a_index);
        }
      }
    }
  }
}
