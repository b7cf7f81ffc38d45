/*
 * Keeps a polygon in world coordinates and on each draw maps every point to screen pixels through
 * the given coordinate system. It then paints the points as an open polyline, a filled and
 * outlined shape, or an outline only, and the line flag takes precedence over fill.
 */
package com.daltevex.drawing;

import com.daltevex.drawing.coordinate.CoordinateSystemModel;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;

public class PolygonDrawingObjectModel extends AbstractDrawingObjectModel {

  public PolygonDrawingObjectModel(double[] xCoord,
                                   double[] yCoord,
                                   boolean fill, boolean line) {
    this.xCoord = xCoord;
    this.yCoord = yCoord;
    this.line   = line;
    this.fill   = fill;
    // The point count is the shorter array's length, e.g. 5 x values and 4 y values give 4 points.
    nPoints     = xCoord.length < yCoord.length ? xCoord.length : yCoord.length;
    xScreen     = new int[nPoints];
    yScreen     = new int[nPoints];
    screenPolygon = new Polygon(xScreen,yScreen,nPoints);
  }


  public void draw(Graphics g, CoordinateSystemModel cs) {
    Graphics2D g2 = (Graphics2D) g;
    for (int i=0; i<nPoints; i++) {
      // Screen points are written in place into the polygon's own point arrays, so one Polygon is
      // reused across draws.
      screenPolygon.xpoints[i] = cs.xWorldToScreen(xCoord[i]);
      screenPolygon.ypoints[i] = cs.yWorldToScreen(yCoord[i]);
    }
    g.setColor(getColor());
    if (line) {
      g2.drawPolyline(screenPolygon.xpoints, screenPolygon.ypoints, screenPolygon.npoints);
    } else {
      if (fill) {
        g2.fillPolygon(screenPolygon);
        // The outline is drawn after the fill, in the same color.
        g2.drawPolygon(screenPolygon);
      } else {
        g2.drawPolygon(screenPolygon);
      }
    }
  }

  public String toString() {
    String contents = "Polygon: ";
    for (int i=0; i<nPoints; i++) {
      contents += "[" + xCoord[i] + "," + yCoord[i] + "]";
      if (i<nPoints-1) { contents += ","; }
    }
    return contents;
  }


  private double[] xCoord;
  private double[] yCoord;
  private Polygon screenPolygon;
  private int[] xScreen;
  private int[] yScreen;
  private int nPoints;
  private boolean fill;
  private boolean line;

}
