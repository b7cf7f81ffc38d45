/*
 * Interface for a named map shape. It covers border and fill colors, selected, highlighted and
 * visible flags, and the polygons that outline the shape, read by index.
 */
package com.daltevex.application.info.scope.v3.geo.region;

import java.awt.Color;
import java.awt.Polygon;

public interface GeoElement {
   public void setBorderColor(Color color);

   public void setFillColor(Color color);

   public String getName();

   public boolean isSelected();

   public void setSelected(boolean selected);

   public boolean isHighlighted();

   public void setHighlighted(boolean highlighted);

   public boolean isVisible();

   public void setVisible(boolean visible);

   public int getPolygonCount();

   public Polygon getPolygon(int index);

}
