/*
 * Holds vertex arrays in data coordinates and, on each draw, converts them to pixels through the
 * given coordinate system. It then paints either an open polyline or a closed polygon outline,
 * filled first if requested. The number of vertices is fixed when the object is built.
 */
package com.daltevex.draw;

import com.daltevex.draw.coordinate.CoordinateSystem;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;

/**
 * <code>DrawObject</code> container that contains all relevant
 * data for drawing a polygon
 */
public final class PolygonDrawObject extends DrawObject {
  //  variables
  private double[] xValues;
  private double[] yValues;

  private Polygon polygon;

  private int[] xPixels;
  private int[] yPixels;

  private int count;

  private boolean polyline, filled;

  /**
   * Constructor with user defined properties
   */
  public PolygonDrawObject(double[] xValues, double[] yValues, boolean filled, boolean polyline) {
    this.xValues = xValues;
    this.yValues = yValues;
    this.polyline = polyline;
    this.filled = filled;

    // Uses the shorter array's length, so 5 x values and 3 y values give 3 points and the extra x
    // values are ignored.
    this.count = (xValues.length < yValues.length) ? xValues.length : yValues.length;
    this.xPixels = new int[this.count];
    this.yPixels = new int[this.count];

    this.polygon = new Polygon(xPixels, yPixels, this.count);
  }

  /**
   * Draws a <code>DrawObject</code> on screen with a certain
   * color.
   */

  public final void draw(Graphics g, CoordinateSystem cs) {
    Graphics2D g2 = (Graphics2D)g;

    // Pixel positions are recomputed on every call, so a changed coordinate system or zoom shows
    // up on the next paint.
    for (int i = 0; i < this.count; i++) {
      this.polygon.xpoints[i] = cs.xToPixel(xValues[i]);
      this.polygon.ypoints[i] = cs.yToPixel(yValues[i]);
    }

    g.setColor(getColor());

    // Polyline mode ignores the filled flag; otherwise the fill is painted before the outline, so
    // the outline stays on top.
    if (polyline) {
      g2.drawPolyline(polygon.xpoints, polygon.ypoints, polygon.npoints);
    } else {
      if (filled) {
        g2.fillPolygon(polygon);
      }
      g2.drawPolygon(polygon);
    }
  }

  /**
   * Returns a <code>String</code> representation of this
   * <b>Polygon</b>.
   */
  public final String toString() {
    // Produces text such as "Polygon: [1.0,2.0],[3.0,4.0]", with commas only between points; zero
    // points leaves just the prefix.
    String arrayString = "Polygon: ";

    for (int i = 0; i < this.count; i++) {
      arrayString += "[" + xValues[i] + "," + yValues[i] + "]";
      if (i < this.count - 1) {
        arrayString += ",";
      }
    }

    return arrayString;
  }
}
