package com.daltevex.application.info.scope.v3.geo.tracking;

import com.daltevex.application.info.scope.v3.filter.FilterModel;
import com.daltevex.application.info.scope.v3.index.Index;
import com.daltevex.application.info.scope.v3.geo.GeoFeature;
import com.daltevex.application.info.scope.v3.geo.GeoFeatureListener;
import com.daltevex.application.info.scope.v3.highlight.DataModel;

/**
 * The user has the ability to select areas out of the map.
 *
 * Each record, which is correlated to a selected region and passes the filter, is selected;
 * on deselection of the region, its records are deselected.
 *
 * <code>SelectionTracker</code>-tracking structure is used to count these records.
 *
 * @see SelectionTracker
 */
final class RegionSelectionListener implements GeoFeatureListener {

  private Index regions;
  private FilterModel sink;
  private DataModel filter;
  private SelectionTracker owner;

  RegionSelectionListener(SelectionTracker owner, Index areas, DataModel selection, FilterModel pool) {
    this.owner = owner;
    this.regions = areas;
    this.filter = selection;
    this.sink = pool;
  }

  /**
   * Changes the selection of the rows according to the selection state of a geographical feature.
   * @param e The changed map-region, which has to be examined with request to the selection state of the rows, which are correlated to the region.
   *
   */
  @Override
  public final void featureChanged(GeoFeature e) {
    // Feature changes fired by the tracker itself are ignored, so the map and the data do not echo
    // each other.
    if (owner == e.getSource()) return; // ignore events fired by the tracker itself

    // The region is found by the name of the feature. Names that are not in the index are skipped.
    int region = regions.indexOf(e.getName2());
    if (region < 0) return;     // ignore features not in our regions

    for (int row = 0; row < regions.getGroupSize(region); row++) {
      int data_row = regions.getRow(region, row);

      // a object to be examined is selected
      if (e.isSelected()) {
        // in this case, all unselected rows passing the filter are selected.
        if (!filter.isSelected(data_row) && sink.isPassing(data_row)) {
          // The selection is made with the tracker as the source, so SelectionChangeListener
          // ignores it and the counts are kept here instead: each region of the row counts it,
          // and is marked on the map.
          filter.addSelection(owner, data_row);
          for (int group = 0; group < regions.getRowGroupCount(data_row); group++) {
            owner.incrementAndNotify(regions.getRowGroup(data_row, group));
          }
        }
      }

      // a object is deselected
      else {
        // On deselection, every selected row of the region is deselected, whether or not it passes
        // the filter.
        if (filter.isSelected(data_row)) {
          filter.removeSelection(owner, data_row);
          // Each region of the row stops counting it; one left without a selected record is
          // unmarked on the map.
          for (int group = 0; group < regions.getRowGroupCount(data_row); group++) {
            int other = regions.getRowGroup(data_row, group);
            owner.decrement(other);
            if (owner.countAt(other) == 0) {
              owner.sink.setFeatureSelected(owner, 1, regions.getValue(other).toString(), false);
            }
          }
        }
      }
    }
  }
}
