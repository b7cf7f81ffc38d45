/*
 * Holds a mutable axis-aligned rectangle as x and y minimum and maximum. Helpers compare spans,
 * pad the shorter axis to make the rectangle square, clamp it inside outer bounds, and derive new
 * rectangles by re-centring or scaling. Methods that return a Viewport build a new instance and
 * leave this one unchanged. makeSquare, keepWithin, reset and the setters change it in place.
 */
package com.daltevex.application.info.scope.v3.viewport;

/**
 * A 2D viewport.
 */
public final class Viewport {

  private double xMin;
  private double xMax;
  private double yMin;
  private double yMax;

  public Viewport() {
    this(0, 0, 0, 0);
  }

  public Viewport(final double xMin, final double xMax, final double yMin, final double yMax) {
    this.xMin = xMin;
    this.xMax = xMax;
    this.yMin = yMin;
    this.yMax = yMax;
  }

  /**
   * True only when both spans are strictly greater. Equal width on either axis gives false, so a
   * view exactly matching v is not larger.
   */
  public final boolean isLargerThan(final Viewport v) {
    if ((this.xMax-this.xMin > v.xMax-v.xMin) && (this.yMax-this.yMin > v.yMax-v.yMin)) {
      return true;
    }
    return false;
  }

  /**
   * Both spans must be strictly smaller, so a zero-span v such as 0,0,0,0 makes this false for any
   * view.
   */
  public final boolean isSmallerThan(final Viewport v) {
    if ((this.xMax-this.xMin < v.xMax-v.xMin) && (this.yMax-this.yMin < v.yMax-v.yMin)) {
      return true;
    }
    return false;
  }

  /**
   * Pads the shorter axis equally on both sides so both spans match, keeping its centre. Example:
   * x 0..10 and y 0..4 give y -3..7. Equal spans take the else branch with zero padding.
   */
  public final void makeSquare() {
    final double xRange = this.xMax-this.xMin;
    final double yRange = this.yMax-this.yMin;

    if (xRange > yRange) {
      this.yMax += (xRange-yRange)/2;
      this.yMin -= (xRange-yRange)/2;
    } else {
      this.xMax += (yRange-xRange)/2;
      this.xMin -= (yRange-xRange)/2;
    }
  }

  /**
   * When either span is wider than the limits, the viewport is replaced by the limits outright.
   * Otherwise it is shifted, not resized, until each edge lies inside. Example: limits x 0..10 and
   * view 8..12 shift left by 2 to 6..10.
   */
  public final void keepWithin(final double xMin, final double xMax, final double yMin, final double yMax) {
    if ((this.xMax-this.xMin > xMax-xMin) || (this.yMax-this.yMin > yMax-yMin)) {
      this.xMax = xMax;
      this.xMin = xMin;
      this.yMax = yMax;
      this.yMin = yMin;
      return;
    }

    // Because the span already fits here, at most one of each axis's two shifts can happen, and it
    // cannot push the opposite edge out.
    if (this.xMin < xMin) {
      this.xMax += xMin-this.xMin;
      this.xMin += xMin-this.xMin;
    }
    if (this.xMax > xMax) {
      this.xMin -= this.xMax-xMax;
      this.xMax -= this.xMax-xMax;
    }
    if (this.yMin < yMin) {
      this.yMax += yMin-this.yMin;
      this.yMin += yMin-this.yMin;
    }
    if (this.yMax > yMax) {
      this.yMin -= this.yMax-yMax;
      this.yMax -= this.yMax-yMax;
    }
  }

  /**
   * Keeps this viewport's centre but uses the given spans as they are, not as a scale of the
   * current ones. Example: centre 5 with xSpan 4 gives x 3..7.
   */
  public final Viewport centered(final double xSpan, final double ySpan) {
    final double xCenter = (this.xMax+this.xMin)/2;
    final double yCenter = (this.yMax+this.yMin)/2;

    return new Viewport(xCenter-xSpan/2.0, xCenter+xSpan/2.0, yCenter-ySpan/2.0, yCenter+ySpan/2.0);
  }

  // The padding is the given percentage of the current ranges, applied to both axes.
  public final Viewport expand(final double xFactor) {
    // Each side moves out by half the percentage of the span; a negative one moves it in.
    // Example: x 0..8 with -50 gives 2..6.
    final double xPad = xFactor/100*(this.xMax-this.xMin)/2.0;
    final double yPad = xFactor/100*(this.yMax-this.yMin)/2.0;

    return new Viewport(this.xMin-xPad, this.xMax+xPad, this.yMin-yPad, this.yMax+yPad);
  }

  public final Viewport copy() {
    return new Viewport(this.xMin, this.xMax, this.yMin, this.yMax);
  }

  /**
   * Sets the bounds to the opposite extremes so that the first point run through min and max
   * checks replaces each one.
   */
  public final void reset() {
    set(Double.MAX_VALUE, -Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE);
  }

  public final void set(final double xMin, final double xMax, final double yMin, final double yMax) {
    this.xMin = xMin;
    this.xMax = xMax;
    this.yMin = yMin;
    this.yMax = yMax;
  }

  public final double getXMin() {
    return xMin;
  }

  public final void setXMin(final double xMin) {
    this.xMin = xMin;
  }

  public final double getXMax() {
    return xMax;
  }

  public final void setXMax(final double xMax) {
    this.xMax = xMax;
  }

  public final double getYMin() {
    return yMin;
  }

  public final void setYMin(final double yMin) {
    this.yMin = yMin;
  }

  public final double getYMax() {
    return yMax;
  }

  public final void setYMax(final double yMax) {
    this.yMax = yMax;
  }

  @Override
  public final String toString() {
    return "Viewport Xmin: "+this.xMin+", Xmax: "+this.xMax+", Ymin: "+this.yMin+", Ymax: "+this.yMax;
  }
}
