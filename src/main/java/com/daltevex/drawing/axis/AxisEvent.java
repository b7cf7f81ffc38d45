/*
 * Notice that an axis model changed, carrying the object that raised it and the axis model it
 * concerns, both fixed at construction.
 */
package com.daltevex.drawing.axis;

public class AxisEvent {
  public AxisEvent(Object source, AxisModel axisModel) {
    this.source = source;
    this.axisModel = axisModel;
  }


  public Object getSource() {
    return source;
  }

  public AxisModel getAxisModel() {
    return axisModel;
  }

  public String toString() {
    return getClass().getName() + "[source=" + source + ", axisModel=" + axisModel + "]";
  }

  private final Object source;
  private final AxisModel axisModel;
}
