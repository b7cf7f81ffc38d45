package com.daltevex.cartoplot.axis;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps axis listeners in a list. fireAxisChanged, reachable only inside this package, calls them
 * in the order they were added, and a listener added twice is called twice.
 */
public abstract class AbstractAxisModel<Row> implements AxisModel<Row> {
  private final List<AxisListener> listeners = new ArrayList<AxisListener>();

  @Override
  public void addAxisListener(final AxisListener listener) {
    listeners.add(listener);
  }

  @Override
  public void removeAxisListener(final AxisListener listener) {
    listeners.remove(listener);
  }

  void fireAxisChanged() {
    for (AxisListener listener : listeners) {
      listener.axisChanged();
    }
  }
}
