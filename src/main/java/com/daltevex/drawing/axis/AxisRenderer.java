/*
 * Contract for painting an axis line, an optional range trapezoid, tick marks and tick labels onto
 * a Graphics for a given alignment constant.
 */
package com.daltevex.drawing.axis;

import java.awt.Graphics;

public interface AxisRenderer {

  public void drawAxis(Graphics g, int alignment, boolean drawRangeTrapezoid, double fullRangeMin, double fullRangeMax, int marginLow, int marginHigh);

  public void drawTickMarks(Graphics g, int alignment);

  public void drawTickLabels(Graphics g, int alignment);

  public void drawTickLabelsAndMarks(Graphics g, int alignment);
}
