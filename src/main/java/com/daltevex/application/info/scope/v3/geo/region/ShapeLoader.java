/*
 * Reads map shapes from a table, one polygon per row, when the object is constructed. It places
 * them by type in layer 1 (region), layer 2 (border) or layer 3 (hole). Rows that share a name in
 * the same layer add their polygons to one shape. Each polygon is parsed from a coordinate string
 * by parsePolygon. The table's Color value is set as the fill color for every row, so the last row
 * for a name decides the shape's color.
 */
package com.daltevex.application.info.scope.v3.geo.region;

import com.daltevex.color.RGBColorModel;
import com.daltevex.data.DataTable;

import java.awt.Polygon;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class ShapeLoader extends AbstractGeoLayer {

   /**
    * The table is read only here, so shapes cannot be added to the loader after construction.
    */
   public ShapeLoader(Transform transform, DataTable table, Object column) {
      super(transform);
      this.load(table, column);
   }

   private void load(DataTable table, Object column) {
      // Only the name column is chosen by the caller; the other four columns are looked up by
      // their fixed header names.
      int nameColumn = table.getColumnIndex(column);
      int subNameColumn = table.getColumnIndex("Sub-name");
      int typeColumn = table.getColumnIndex("Type");
      int colorColumn = table.getColumnIndex("Color");
      int coordinatesColumn = table.getColumnIndex("Coordinates");

      for(int row = 0; row < table.getRowCount(); ++row) {
         String name = (String)table.getValueAt(row, nameColumn);
         String subName = (String)table.getValueAt(row, subNameColumn);
         // A row with no name is treated as "Unknown".
         if(name == null) {
            name = "Unknown";
         }

         // A name that starts with "Unknown" gets the sub-name added, so unnamed pieces stay
         // separate shapes. Example: a null name with sub-name "A" becomes "Unknown A".
         if(name.startsWith("Unknown")) {
            name = name + " " + subName;
         }

         String type = (String)table.getValueAt(row, typeColumn);
         RGBColorModel color = (RGBColorModel)table.getValueAt(row, colorColumn);
         String coordinates = (String)table.getValueAt(row, coordinatesColumn);
         // Rows whose type is not region, border or hole are skipped.
         if(type.equals("region")) {
            Region2 region;
            if(!this.hasItem(1, name)) {
               region = new Region2(name);
               this.addItem(1, region);
            } else {
               // The cast assumes that layer 1 holds only Region2 shapes, which is true of every
               // item this loader adds there.
               region = (Region2)this.getItem(1, name);
            }

            region.addPolygon(subName, this.parsePolygon(coordinates));
            region.setFillColor(color.getColor());
         } else if(type.equals("border")) {
            Polygon polygon = this.parsePolygon(coordinates);
            Border2 border;
            if(!this.hasItem(2, name)) {
               border = new Border2(name);
               this.addItem(2, border);
            } else {
               border = (Border2)this.getItem(2, name);
            }

            border.addPolygon(subName, polygon);
            border.setFillColor(color.getColor());
         } else if(type.equals("hole")) {
            Region2 hole;
            // Holes are kept in their own layer 3, so a hole can share its name with a region
            // without being merged into it.
            if(!this.hasItem(3, name)) {
               hole = new Region2(name);
               this.addItem(3, hole);
            } else {
               hole = (Region2)this.getItem(3, name);
            }

            hole.addPolygon(subName, this.parsePolygon(coordinates));
            hole.setFillColor(color.getColor());
         }
      }

   }

   // Parses "x,y;x,y;..." into a polygon
   private Polygon parsePolygon(String coordinates) {
      // Points are separated by ";" and each point is "x,y". Any value after y is ignored, and an
      // empty string gives a polygon with no points.
      Polygon polygon = new Polygon();
      StringTokenizer points = new StringTokenizer(coordinates, ";");

      while(points.hasMoreTokens()) {
         try {
            String point = points.nextToken();
            StringTokenizer pointTokenizer = new StringTokenizer(point, ",");
            // A non-numeric value throws NumberFormatException, which this catch does not handle.
            polygon.addPoint(Integer.parseInt(pointTokenizer.nextToken()), Integer.parseInt(pointTokenizer.nextToken()));
         } catch (NoSuchElementException e) {
            // A point missing its x or y is reported by throwing again with the whole coordinate
            // string as the message, so the failing row's data is shown.
            throw new NoSuchElementException(coordinates);
         }
      }

      return polygon;
   }
}
