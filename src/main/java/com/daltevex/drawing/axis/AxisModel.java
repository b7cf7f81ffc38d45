package com.daltevex.drawing.axis;

import com.daltevex.drawing.coordinate.CoordinateSystemModel;

/**
 * Provides the tick values for an axis, built from a coordinate system, plus a full range used for
 * the range trapezoid.
 */
public interface AxisModel {
  /**
   * Set the model for the view
   * @param coordinateSystemModel The model to define the view
   */
  public void setCoordinateSystemModel(CoordinateSystemModel coordinateSystemModel);

  /**
   * Get the model which defines the view
   * @return the model
   */
  public CoordinateSystemModel getCoordinateSystemModel();

  /**
   * Returns the number of ticks of the axis
   * @return the number of ticks
   */
  public int getNumberOfTicks();

  /**
   * Returns the tick values
   * @return the values where ticks should be drawn
   */
  public double[] getTickValues();

  /**
   * Set the full range of this axis (used to draw the range trapezoid)
   * @param min full range min
   * @param max full range max
   */
  public void setFullRange(double min, double max);

  /**
   * Get the full range min. The full range is used to draw the range trapezoid
   * @return the full range min
   */
  public double getFullRangeMin();

  /**
   * Get the full range max. The full range is used to draw the range trapezoid
   * @return the full range max
   */
  public double getFullRangeMax();

  /**
   * Adds an axisListener to the model(view)
   * @param listener the new listener
   */
  public void addAxisListener(AxisListener listener);

  /**
   * Removes an axisListener from the model(view)
   * @param listener the listener to be removed
   */
  public void removeAxisListener(AxisListener listener);
}
