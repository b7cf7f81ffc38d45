/*
 * Holds the current x and y range of a view over a layout of points and notifies registered
 * listeners whenever it changes. Constructors size the range to cover every layout point,
 * optionally starting from another model's range, then pad the shorter axis so both spans match.
 * setRange sends an event carrying an animation from the old to the new bounds, while setXRange
 * and setYRange send events without one.
 */
package com.daltevex.application.info.scope.v3.viewport;

import com.daltevex.application.info.scope.v3.spring.SpringModel;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class RangeModel implements Serializable {

  private double xMin;
  private double xMax;
  private double yMin;
  private double yMax;

  /**
   * Only the x bounds as they stand after construction are kept, and no setter changes them.
   */
  private double initialXMin;
  private double initialXMax;

  /**
   * Listeners in registration order. Duplicates are kept and are called once per entry.
   */
  private Vector listeners;

  public double getXMin() {
    return xMin;
  }

  public double getXMax() {
    return xMax;
  }

  public double getYMin() {
    return yMin;
  }

  public double getYMax() {
    return yMax;
  }

  /**
   * Uses exact double comparison, so setting the same values fires no event.
   */
  public void setXRange(final double xMin, final double xMax) {
    if ((this.xMin != xMin) || (this.xMax != xMax)) {
      this.xMin = xMin;
      this.xMax = xMax;
      fireViewportChanged(new ViewportEvent(this, xMin, xMax, yMin, yMax));
    }
  }

  public void setYRange(final double yMin, final double yMax) {
    if ((this.yMin != yMin) || (this.yMax != yMax)) {
      this.yMin = yMin;
      this.yMax = yMax;
      fireViewportChanged(new ViewportEvent(this, xMin, xMax, yMin, yMax));
    }
  }

  public double getInitialXMin() {
    return initialXMin;
  }

  public double getInitialXMax() {
    return initialXMax;
  }

  public void addListener(final ViewportListener l) {
    listeners.addElement(l);
  }

  /**
   * Starts from r's bounds and grows them to include each point, so the result never shrinks below
   * r. Example: r with x 0..4 and y 0..2 plus a point at (6,1) gives x 0..6, and y is then padded
   * to -2..4.
   */
  public RangeModel(final SpringModel model, final RangeModel r) {
    listeners = new Vector();

    xMin = r.getXMin();
    xMax = r.getXMax();
    yMin = r.getYMin();
    yMax = r.getYMax();

    for (int i=0; i<model.size(); i++) {
      final float x = model.getX(i);
      final float y = model.getY(i);

      if (x < xMin) {
        xMin = x;
      }
      if (x > xMax) {
        xMax = x;
      }
      if (y < yMin) {
        yMin = y;
      }
      if (y > yMax) {
        yMax = y;
      }
    }
    double xRange = xMax-xMin;
    double yRange = yMax-yMin;
    if (xRange > yRange) {
      yMin -= (xRange-yRange)/2;
      yMax += (xRange-yRange)/2;
    } else {
      xMin -= (yRange-xRange)/2;
      xMax += (yRange-xRange)/2;
    }
    initialXMin = xMin;
    initialXMax = xMax;
  }

  /**
   * Bounds start inverted so the first point sets them. With an empty layout they stay inverted
   * and the squaring below is skipped.
   */
  public RangeModel(final SpringModel model) {
    listeners = new Vector();
    xMin = Double.MAX_VALUE;
    xMax = -Double.MAX_VALUE;
    yMin = Double.MAX_VALUE;
    yMax = -Double.MAX_VALUE;

    for (int i=0; i<model.size(); i++) {
      final float x = model.getX(i);
      final float y = model.getY(i);

      if (x < xMin) {
        xMin = x;
      }
      if (x > xMax) {
        xMax = x;
      }
      if (y < yMin) {
        yMin = y;
      }
      if (y > yMax) {
        yMax = y;
      }
    }

    double xRange = xMax-xMin;
    double yRange = yMax-yMin;
    if (model.size() == 0) {
      // nothing to square
    } else if (xRange > yRange) {
      yMin -= (xRange-yRange)/2;
      yMax += (xRange-yRange)/2;
    } else {
      xMin -= (yRange-xRange)/2;
      xMax += (yRange-xRange)/2;
    }
    initialXMin = xMin;
    initialXMax = xMax;
  }

  public void setRange(final double xMin, final double xMax, final double yMin, final double yMax) {
    if ((this.xMin != xMin) || (this.xMax != xMax) || (this.yMin != yMin) || (this.yMax != yMax)) {
      // The animation is built from the old bounds before the fields are overwritten and runs 1000
      // ms to the new ones.
      final ViewportAnimation viewportAnimation = new ViewportAnimation(this.xMin, this.xMax, this.yMin, this.yMax,
                                                                        xMin, xMax, yMin, yMax, 1000);
      this.xMin = xMin;
      this.xMax = xMax;
      this.yMin = yMin;
      this.yMax = yMax;
      fireViewportChanged(new ViewportEvent(this, xMin, xMax, yMin, yMax, viewportAnimation));
    }
  }

  /**
   * Listeners run synchronously on the calling thread, and all receive the same event object.
   */
  private void fireViewportChanged(final ViewportEvent e) {
    final Enumeration en = listeners.elements();

    while (en.hasMoreElements()) {
      ((ViewportListener)en.nextElement()).viewportChanged(e);
    }
  }
}
