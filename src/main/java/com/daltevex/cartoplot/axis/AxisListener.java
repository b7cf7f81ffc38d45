package com.daltevex.cartoplot.axis;

/**
 * Callback for changes to an axis model's range or contents.
 */
public interface AxisListener {

  void axisChanged();
}
