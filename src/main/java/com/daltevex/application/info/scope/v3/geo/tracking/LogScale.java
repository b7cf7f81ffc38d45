/*
 * Natural-log transform whose model-taking constructor also registers a LogScaleListener, so each
 * cursor selection change marks the current row's first region visible on the map.
 */
package com.daltevex.application.info.scope.v3.geo.tracking;

import com.daltevex.application.info.scope.v3.index.Index;
import com.daltevex.application.info.scope.v3.geo.GeoModel;
import com.daltevex.application.info.scope.v3.cursor.CursorModel;
import com.daltevex.data.matrix.column.Transform;

/**
 * Natural logarithmic transform (<code>exp</code> forward, <code>log</code> inverse).
 */
public class LogScale implements Transform {
  /**
   * Passing this as owner lets the listener ignore events whose source is this transform.
   */
  public LogScale(final GeoModel geoView, final Index index, final CursorModel scale) {
    scale.addSelectionListener(new LogScaleListener(this, scale, index, geoView));
  }

  public LogScale() {
  }

  /**
   * The natural exponential, the inverse of {@link #inverse}.
   */
  @Override
  public double forward(double x) {
    return Math.exp(x);
  }

  @Override
  public double inverse(double y) {
    // Example: inverse(Math.E) is 1, inverse(0) is negative infinity and a negative y gives NaN.
    return Math.log(y);
  }
}
