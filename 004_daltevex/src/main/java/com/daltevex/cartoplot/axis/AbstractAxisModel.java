/*
 * Keeps the listeners of an axis model in registration order. The package-private fireAxisChanged
 * calls axisChanged on each one, and a listener added twice is called twice.
 */
package com.daltevex.cartoplot.axis;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractAxisModel implements AxisModel {

  private final List<AxisListener> listeners = new ArrayList<AxisListener>();

  public void addAxisListener(final AxisListener listener) {
    listeners.add(listener);
  }

  public void removeAxisListener(final AxisListener listener) {
    listeners.remove(listener);
  }

  void fireAxisChanged() {
    for (AxisListener listener : listeners) {
      listener.axisChanged();
    }
  }

}
