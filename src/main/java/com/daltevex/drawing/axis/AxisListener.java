package com.daltevex.drawing.axis;

/**
 * Told when the visible range of an axis changes, and separately when its full range changes.
 */
public interface AxisListener {
  /**
   * The range of the axis has changed
   * @param e the event
   */
  public void rangeChanged(AxisEvent e);

  /**
   * The full range of the axis has changed
   * @param e the event
   */
  public void fullRangeChanged(AxisEvent e);
}
