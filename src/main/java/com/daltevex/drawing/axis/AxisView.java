/*
 * Abstract Swing component for an axis: it fixes the orientation and alignment constants and
 * declares the setters for tick labels, the range trapezoid and label sizing that concrete views
 * implement.
 */
package com.daltevex.drawing.axis;

import javax.swing.JComponent;

public abstract class AxisView extends JComponent {

  public static final int HORIZONTAL = 1;
  public static final int VERTICAL = 2;
  /**
   * Alignment values reuse the numbers of the orientation constants, TOP equals HORIZONTAL and
   * BOTTOM equals VERTICAL, so compare each only with its own group.
   */
  public static final int TOP = 1;
  public static final int BOTTOM = 2;
  public static final int LEFT = 3;
  public static final int RIGHT = 4;

  public abstract void setDrawTickLabels(boolean drawTickLabels);

  public abstract void setDrawRangeTrapezoid(boolean drawRangeTrapezoid);

  public abstract void setRangeTrapezoidParameters(double fullRangeMin, double fullRangeMax,
                                                   int marginLow, int marginHigh);

  public abstract void setAlignment(int alignment);

  public abstract void setLargestLabelValue(double largestLabelValue);

  public abstract double getLargestLabelValue();

  public abstract void setWidestLabel(String widestLabel);

  public abstract int getMaxLabelWidth();

  public abstract void setMaxLabelWidth(int maxLabelWidth);


}
