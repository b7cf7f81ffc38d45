package com.daltevex.application.info.scope.v3.geo.shapes;

import java.awt.Polygon;
import java.util.Vector;

/**
 * A border of the map, made of named polylines,
 * which is to be painted using its fill color.
 *
 * @see Shape2
 * @see Region2
 */
public final class Border2 extends Shape2 {
  /**
   * The polylines of this border.
   */
  private Vector polygons = new Vector();

  /**
   * The names of all stored lines, by index.
   */
  private Vector polygonNames = new Vector();

  /**
   * Constructor to assign the name to <code>Border</code>.
   * @param name  Name of the border to be covered.
   */
  public Border2(String name) {
    // The border starts black by way of Shape2, and the renderer draws its lines in that color.
    super(name);
  }

  /**
   * Adds one <code>Polygon</code> to the <code>Border</code>-map.
   * @param name  Name of the polyline.
   * @param polyLine  An instance of one <code>Polygon</code> to be assigned to the borders.
   */
  public final void addPolygon(String name, Polygon polyLine) {
    // polygons and polygonNames are kept index-aligned, so each is appended in the same call.
    this.polygons.addElement(polyLine);
    this.polygonNames.addElement(name);
  }

  /**
   * Returns the number of stored polygons.
   * @return int     the number of polygons.
   */
  @Override
  public final int getPolygonCount() {
    return polygons.size();
  }

  /**
   * Returns a polygon, given by its index.
   * The index needs to be inside the admissible limits,
   * depending on the number of added polygons.
   * @param   whichPolygon  The index of the desired polygon.
   */
  @Override
  public final Polygon getPolygon(int whichPolygon) {
    // An index outside 0..getPolygonCount()-1 throws from the Vector.
    return (Polygon) this.polygons.elementAt(whichPolygon);
  }

  /**
   * Returns a <code>string</code> for the console.
   * It lists the name and the number of points of each polyline.
   */
  @Override
  public final String toString() {

    Polygon foo;
    // Example output: Border "A": 2 polyline(s) (p: 4, q: 3).
    String bar = "Border \"" + this.name + "\": " + this.polygons.size()
            + " polyline(s) (";

    for (int index = 0; index < this.polygons.size(); index++) {
      foo = (Polygon) this.polygons.elementAt(index);
      bar += polygonNames.elementAt(index) + ": " + foo.npoints;

      // No separator follows the last entry.
      if (index < this.polygons.size() - 1) {
        bar += ", ";
      }

    }

    bar += ")";
    return bar;
  }
}
