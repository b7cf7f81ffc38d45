package com.daltevex.application.info.scope.v3.geo.shapes;

import java.awt.Polygon;
import java.util.Vector;

/**
 * Represents a full region, made of named polygons.
 */
public final class Region2 extends Shape2 {
  /**
   * The polygons of this region.
   */
  private Vector polygons = new Vector();

  /**
   * The names of all stored polygons, by index.
   */
  private Vector polygonNames = new Vector();

  /**
   * Constructor to assign the name to <code>Region</code>.
   */
  public Region2(String name) {
    // The region starts black by way of Shape2.
    super(name);
  }

  /**
   * The polygon and its name are appended together, so the two vectors stay index-aligned.
   */
  public final void addPolygon(String name, Polygon polygon) {
    this.polygons.addElement(polygon);
    this.polygonNames.addElement(name);
  }

  /**
   * Returns the number of polygons in this <code>Region</code>.
   */
  @Override
  public final int getPolygonCount() {
    return polygons.size();
  }

  /**
   * Returns a certain polygon, referenced by its number.
   */
  @Override
  public final Polygon getPolygon(int whichpolygon) {
    // An index outside 0..getPolygonCount()-1 throws from the Vector.
    return (Polygon) this.polygons.elementAt(whichpolygon);
  }

  /**
   * Returns a <code>String</code>, which describes the <code>Region</code> of interest.
   * @return String    State of the desired region in its entirety,
   *                   including the number of polygons and -vertices.
   */
  @Override
  public final String toString() {

    Polygon foo;
    // Example output: Region "A": 1 polygon(s) (main: 5).
    String bar = "Region \"" + this.name + "\": " + this.polygons.size()
            + " polygon(s) (";

    for (int index = 0; index < this.polygons.size(); index++) {
      foo = (Polygon) this.polygons.elementAt(index);
      bar += polygonNames.elementAt(index) + ": " + foo.npoints;

      if (index < this.polygons.size() - 1) {
        bar += ", ";
      }

    }

    bar += ")";
    return bar;
  }
}
