package com.daltevex.application.info.scope.v3.geo.tracking;

import com.daltevex.application.info.scope.v3.axis.AxisModel;
import com.daltevex.application.info.scope.v3.axis.ScopeEvent;
import com.daltevex.application.info.scope.v3.axis.ScopeListener;
import com.daltevex.application.info.scope.v3.index.Index;
import com.daltevex.application.info.scope.v3.geo.GeoModel;

/**
 * Copies the color of a changed row to the fill color of each region the row belongs to.
 *
 * @see Log10Scale
 */
final class Log10SelectionListener implements ScopeListener {

  private Log10Scale owner;
  private Index lookup;
  private AxisModel source;
  private GeoModel sink;

  Log10SelectionListener(Log10Scale owner, Index row2region, AxisModel source, GeoModel sink) {
    this.owner = owner;
    this.lookup = row2region;
    this.source = source;
    this.sink = sink;
  }

  /**
   * @param e The Event, which holds the row, which was changed.
   * @see Index
   */
  @Override
  public final void scopeChanged(ScopeEvent e) {
    // Without this check, changes fired by the owner itself would be fed back to the map.
    if (owner == e.getSource()) return; // ignore events fired by the owner itself

    // rows without any region are ignored
    if (lookup.getRowGroupCount(e.getRow()) == -1) return;

    // A record can refer to several regions; each of them is updated.
    for (int index = 0; index < lookup.getRowGroupCount(e.getRow()); index++) {
      // sets the row's color (or none) as fill color of the region
      int regionIndex = lookup.getRowGroup(e.getRow(), index);
      if (regionIndex == -1) continue; // marker without a region
      // Every region of the row gets the same color. A row without a color clears the fill by
      // passing null.
      if(source.isCustom(e.getRow())) {
        // Layer 1 holds the regions, and the region is addressed by the string form of its index
        // value.
        sink.setFeatureFill(1, lookup.getValue(regionIndex).toString(), source.getColor(e.getRow()));
      } else {
        sink.setFeatureFill(1, lookup.getValue(regionIndex).toString(), null);
      }
    }
  }
}
