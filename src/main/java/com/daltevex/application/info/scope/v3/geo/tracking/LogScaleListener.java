package com.daltevex.application.info.scope.v3.geo.tracking;

import com.daltevex.application.info.scope.v3.index.Index;
import com.daltevex.application.info.scope.v3.geo.GeoModel;
import com.daltevex.application.info.scope.v3.cursor.CursorModel;
import com.daltevex.application.info.scope.v3.cursor.SelectionEvent;
import com.daltevex.application.info.scope.v3.cursor.SelectionListener;

/**
 * Marks the first region of the current row as visible on the map,
 * or clears the mark when there is no such row or region.
 */
final class LogScaleListener implements SelectionListener {

  private LogScale owner;
  private CursorModel source;
  private Index areas;
  private GeoModel sink;

  LogScaleListener(LogScale owner, CursorModel source, Index areas, GeoModel sink) {
    this.owner = owner;
    this.source = source;
    this.areas = areas;
    this.sink = sink;
  }

  /**
   * @param e event which occurred
   */
  @Override
  public final void selectionChanged(SelectionEvent e) {
    // Without this check, selection changes made by the owner would be reflected back to the map.
    if (owner == e.getSource()) return; // ignore events fired by the owner itself

    // A negative row means there is no current row, and a count of 0 means the row has no region.
    // Either case clears the mark.
    if(source.getRow() >= 0 && areas.getRowGroupCount(source.getRow()) > 0) {
      // Only the first region of the row is marked, even when the row belongs to several regions.
      int region = areas.getRowGroup(source.getRow(), 0);
      if (region >= 0) {
        sink.setFeatureVisible(1, areas.getValue(region).toString(), true);
      } else {
        sink.setFeatureVisible(1, null, false);
      }
    } else {
      // A null name is passed along with false to clear the mark.
      sink.setFeatureVisible(1, null, false);
    }
  }
}
