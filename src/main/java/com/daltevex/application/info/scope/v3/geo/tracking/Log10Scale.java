package com.daltevex.application.info.scope.v3.geo.tracking;

import com.daltevex.application.info.scope.v3.axis.AxisModel;
import com.daltevex.application.info.scope.v3.index.Index;
import com.daltevex.application.info.scope.v3.geo.GeoModel;
import com.daltevex.data.matrix.column.Transform;

/**
 * Base-10 logarithmic transform (<code>10^n</code> forward, <code>log10</code> inverse).
 *
 * When built with the models, it also forwards the colors of the rows
 * to the regions of the map.
 */
public class Log10Scale implements Transform {

  /**
   * Registers a listener on the axis model, so the scale stays reachable from that model for as
   * long as the model lives.
   */
  public Log10Scale(final GeoModel geoView, final Index index, final AxisModel scale) {
    new Log10ScaleBinding(this);

    scale.addListener(new Log10SelectionListener(this, index, scale, geoView));
  }

  public Log10Scale() {
  }

  @Override
  public double forward(double x) {
    // Example: forward(2) is 100, and forward(-1) is 0.1.
    return Math.pow(10, x);
  }

  @Override
  public double inverse(double y) {
    // Example: inverse(100) is 2. Zero gives negative infinity and a negative input gives NaN,
    // following Math.log10.
    return Math.log10(y);
  }
}
