package com.daltevex.drawing.axis;

import com.daltevex.drawing.coordinate.CoordinateEvent;
import com.daltevex.drawing.coordinate.CoordinateListener;
import com.daltevex.drawing.coordinate.CoordinateSystemModel;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Derives ticks only from the Y range of its coordinate system, so it serves vertical axes.
 */
public class SimpleAxisModel implements AxisModel {


  /**
   * Set the model for the view
   *
   * @param coordinateSystemModel The model to define the view
   */
  public void setCoordinateSystemModel(CoordinateSystemModel coordinateSystemModel) {
    this.coordinateSystemModel = coordinateSystemModel;
    AxisModel axis_model = this;
    // A new listener is added on each call and none is ever removed, so switching coordinate
    // systems leaves the old system still notifying this axis.
    this.coordinateSystemModel.addCoordinateListener(new CoordinateListener() {
      // X range changes are ignored because ticks follow only the Y range.
      public void xRangeChanged(CoordinateEvent e) {
      }

      public void yRangeChanged(CoordinateEvent e) {
        // Tick values are recomputed before listeners are told, so listeners that read them get
        // the new values.
        computeTickMarks();
        // Here the event source is the anonymous listener object, not this model.
        fireRangeChanged(new AxisEvent(this, axis_model));
      }
    });
    // Tick values are computed for the new coordinate system before listeners are told.
    computeTickMarks();
    fireRangeChanged(new AxisEvent(this, axis_model));
  }

  /**
   * Get the model which defines the view
   *
   * @return the model
   */
  public CoordinateSystemModel getCoordinateSystemModel() {
    return coordinateSystemModel;
  }

  /**
   * Set the full range of this axis. The full range is used to draw the range trapezoid
   *
   * @param min full range min
   * @param max full range max
   */
  public void setFullRange(double min, double max) {
    fullRangeMin = min;
    fullRangeMax = max;
    fireFullRangeChanged(new AxisEvent(this, this));
  }

  /**
   * Get the full range min. The full range is used to draw the range trapezoid
   *
   * @return the full range min
   */
  public double getFullRangeMin() {
    return fullRangeMin;
  }

  /**
   * Get the full range max. The full range is used to draw the range trapezoid
   *
   * @return the full range max
   */
  public double getFullRangeMax() {
    return fullRangeMax;
  }

  public double[] getTickValues() {
    return tickValues;
  }

  public int getNumberOfTicks() {
    return tickValues.length;
  }


  /**
   * Ticks start at the first multiple of the step at or above the minimum. For example, range 0.3
   * to 9.7 gives a step of 1 and ticks 1 through 9.
   */
  private void computeTickMarks() {
    if (coordinateSystemModel == null) {
      tickValues = new double[0];
      return;
    }
    double min_value = coordinateSystemModel.getWorldMinY();
    double max_value = coordinateSystemModel.getWorldMaxY();
    double range = max_value - min_value;
    // Aims for about ten intervals across the range, with the step rounded up to 1, 2 or 5 times a
    // power of ten.
    double step_size = roundUpTo_2_5_10(range / 10);
    double start_value = Math.ceil(min_value / step_size) * step_size;
    // The +1 includes the starting tick. The cast truncates, so no tick goes past the maximum.
    int number_of_values = (int) ((max_value - start_value) / step_size) + 1;
    tickValues = new double[number_of_values];
    for (int i = 0; i < number_of_values; ++i) {

      tickValues[i] = start_value + i * step_size;
    }
  }


  /**
   * This method compute the next round number to the point p according to the 2-5-10 rule
   */
  private double roundUpTo_2_5_10(double p) {
    // Finds the power of ten at or below p, scales p to 1 to 10, and rounds up to 2, 5 or 10. For
    // example, 0.37 has exponent -1, scales to 3.7, and gives 0.5.
    double _LOG10SCALE = 1 / Math.log(10.0);
    double val = p;
    int exponent = (int) Math.floor(Math.log(val) * _LOG10SCALE);
    val *= Math.pow(10.0, -exponent);
    if (val > 5.0) {
      val = 10.0;
    } else if (val > 2.0) {
      val = 5.0;
    } else if (val > 1.0) {
      val = 2.0;
    }
    val *= Math.pow(10.0, exponent);
    return val;
  }


  /**
   * Adds an axisListener to the model(view)
   *
   * @param listener the new listener
   */
  public void addAxisListener(AxisListener listener) {
    axisListeners.addElement(listener);
  }

  /**
   * Removes an axisListener from the model(view)
   *
   * @param listener the listener to be removed
   */
  public void removeAxisListener(AxisListener listener) {
    axisListeners.removeElement(listener);
  }

  /**
   * The event is handed to listeners in the order they were added.
   */
  private void fireRangeChanged(AxisEvent event) {
    Enumeration enumeration = axisListeners.elements();
    while (enumeration.hasMoreElements()) {
      AxisListener axis_listener = (AxisListener) enumeration.nextElement();
      axis_listener.rangeChanged(event);
    }
  }

  private void fireFullRangeChanged(AxisEvent event) {
    Enumeration enumeration = axisListeners.elements();
    while (enumeration.hasMoreElements()) {
      AxisListener axis_listener = (AxisListener) enumeration.nextElement();
      axis_listener.fullRangeChanged(event);
    }
  }

  private CoordinateSystemModel coordinateSystemModel;
  private double[] tickValues = new double[0];
  private double fullRangeMin;
  private double fullRangeMax;
  private Vector axisListeners = new Vector();
  private static final boolean debug = false;
}
