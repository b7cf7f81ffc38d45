package com.daltevex.application.info.scope.v3.geo.region;

import java.awt.Polygon;
import java.util.Vector;

/**
 * A named set of polygons, each paired with the sub-name it was added under.
 */
public class Region2 extends GeoShape {
   private Vector polygons = new Vector();
   private Vector names = new Vector();

   public Region2(String name) {
      super(name);
   }

   /**
    * Polygons and names are added in step, so the same index refers to both.
    */
   public void addPolygon(String name, Polygon polygon) {
      this.polygons.addElement(polygon);
      this.names.addElement(name);
   }

   public int getPolygonCount() {
      return this.polygons.size();
   }

   public Polygon getPolygon(int index) {
      return (Polygon)this.polygons.elementAt(index);
   }

   @Override
   public String toString() {
      // Gives e.g. Region "A": 2 polygon(s) (n1: 5, n2: 3), point counts per part.
      String result = "Region \"" + this.getName() + "\": " + this.polygons.size() + " polygon(s) (";

      for(int i = 0; i < this.polygons.size(); ++i) {
         Polygon polygon = (Polygon)this.polygons.elementAt(i);
         result = result + this.names.elementAt(i) + ": " + polygon.npoints;
         if(i < this.polygons.size() - 1) {
            result = result + ", ";
         }
      }

      result = result + ")";
      return result;
   }
}
