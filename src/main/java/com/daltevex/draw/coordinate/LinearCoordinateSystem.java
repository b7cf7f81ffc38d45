package com.daltevex.draw.coordinate;

import com.daltevex.draw.zoom.FisheyeTransform;

import java.util.Vector;

/**
 * <code>LinearCoordinateSystem</code> is a conversion between
 * pixels on the screen and the chart coordinate system.
 */
public final class LinearCoordinateSystem
        implements CoordinateSystem {

  /**
   * Pixel scaling uses xPixelMax, derived from this count by setXCount.
   */
  private int xCount;
  private int yCount;

  private double xMin;
  private double xMax;
  private double yMin;
  private double yMax;

  private double xRange;
  private double yRange;

  // largest pixel index in each direction
  private double xPixelMax;
  private double yPixelMax;

  // optional fisheye zoom
  private FisheyeTransform zoom = null;

  // flips y coordinates
  private boolean flipY = true;

  private Vector listeners;

  public LinearCoordinateSystem(int xCount, int yCount, double xMin, double xMax, double yMin, double yMax) {
    this.xCount = xCount;
    this.yCount = yCount;
    this.xMin   = xMin;
    this.xMax   = xMax;
    this.yMin   = yMin;
    this.yMax   = yMax;
    this.xRange = xMax - xMin;
    this.yRange = yMax - yMin;
    this.xPixelMax = xCount - 1;
    this.yPixelMax = yCount - 1;

    this.listeners = new Vector();
  }


  /**
   * Sets the x and y zoom factor.
   */
  public final void setZoom(FisheyeTransform t) {
    this.zoom = t;
    notifyXChanged (new CoordinateSystemEvent (this, this));
    notifyYChanged (new CoordinateSystemEvent (this, this));
  }

  /**
   * Sets the number of items in the x axis.
   */
  public final void setXCount(int count) {
    this.xCount = count;
    // The largest pixel index is count minus one; for example, 501 pixels map to indices 0 through
    // 500.
    this.xPixelMax = this.xCount - 1;
    notifyXChanged (new CoordinateSystemEvent (this, this));
  }

  /**
   * Sets the number of items in the y axis.
   */
  public final void setYCount(int count) {
    this.yCount = count;
    this.yPixelMax = this.yCount - 1;
    notifyYChanged (new CoordinateSystemEvent (this, this));
  }


  /**
   * Converts a pixel value in x direction and converts it to
   * a corresponding value in the data coordinate system.
   */

  public final double pixelToX(int pixelX) {
    // Scales the pixel into the unit range before inverting the zoom, so the zoom always works on
    // [0,1] values.
    double value = pixelX / this.xPixelMax;

    if (zoom != null) {
      value = zoom.inverseFisheyeX(value);
    }

    // Maps the unit value back to data space; with xMin 0 and xRange 1000, 0.25 gives 250.
    return value * xRange + xMin;
  }
  /**
   * Converts a pixel value in y direction and converts it to
   * a corresponding value in the data coordinate system.
   */
  public final double pixelToY(int pixelY) {
    double value;

    // flip y coordinates
    if (flipY) {
      // Screen y grows downward, so pixel yPixelMax maps to unit 0; with yPixelMax 500, pixel 100
      // gives 0.8.
      value = (yPixelMax - pixelY) / yPixelMax;
    } else
      value = pixelY / yPixelMax;

    if (zoom != null) {
      value = zoom.inverseFisheyeY(value);
    }

    return value * yRange + yMin;
  }

  /**
   * Converts a value in the data coordinate system and
   * converts it to a pixel value in x direction.
   */
  public final int xToPixel(double x) {
    // Normalizes to the unit range first, because the fisheye transform works only on [0,1]
    // values.
    double value = (x - this.xMin) / this.xRange;

    if (zoom != null) {
      value = zoom.fisheyeX(value);
    }

    // Example: xMin 0, xRange 1000, xPixelMax 500, x 250 gives unit 0.25, which rounds to pixel
    // 125.
    int resultX = (int)Math.round(value * this.xPixelMax);

    return resultX;
  }

  /**
   * Converts a value in the data coordinate system and
   * converts it to a pixel value in y direction.
   */
  public final int yToPixel(double y) {
    double value = (y - this.yMin) / this.yRange;

    if (zoom != null) {
      value = zoom.fisheyeY(value);
    }

    // flip y coordinates
    if (flipY)
      value = 1 - value;

    int resultY = (int)Math.round(value * this.yPixelMax);

    return resultY;
  }



  // internal conversion
  public final double xToUnit(double x) {
    // Same normalization as xToPixel, with no zoom and no pixel scaling.
    return (x - this.xMin) / this.xRange;
  }
  public final double yToUnit(double y) {
    return (y - this.yMin) / this.yRange;
  }

  /**
   * Visits the listeners after the x-axis has been changed;
   * no listener is called.
   */
  private void notifyXChanged(CoordinateSystemEvent e) {
      for (int i=0;i<listeners.size();i++) {
            Object o = listeners.elementAt(i);
      }
  }

  /**
   * Visits the listeners after the y-axis has been changed;
   * no listener is called.
   */
  private void notifyYChanged(CoordinateSystemEvent e) {
    for (int i=0;i<listeners.size();i++) {
        Object o = listeners.elementAt(i);
    }
  }

  /**
   * Clones this <code>LinearCoordinateSystem</code>
   */
  public final Object clone() throws CloneNotSupportedException {
      // Object.clone is shallow, so the clone shares the listener Vector and the zoom instance.
      return super.clone();
  }

  /**
   * Returns a <code>String</code> representation of this
   * <code>LinearCoordinateSystem</code>.
   */
  public final String toString() {
      // Reports counts and data bounds only, not ranges, zoom or flip state.
      return this.xCount + ", " +
            this.yCount + ", " +
            this.xMin   + ", " +
            this.xMax   + ", " +
            this.yMin   + ", " +
            this.yMax;
  }
}
