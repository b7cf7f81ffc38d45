/*
 * Base shape that keeps a name, fill and border colors, and the selected, highlighted and visible
 * flags. Subclasses supply the polygons. The setters only store values and notify no one.
 */
package com.daltevex.application.info.scope.v3.geo.region;

import java.awt.Color;

public abstract class GeoShape implements GeoElement {
   String name;
   Color fillColor;
   Color borderColor;

   /**
    * borderColor is not set here, so it stays null until setBorderColor is called.
    */
   public GeoShape(String name, Color fillColor) {
      this.name = name;
      this.fillColor = fillColor;
   }

   public GeoShape(String name) {
      // Shapes built without a fill color start black.
      this(name, Color.black);
   }

   public String getName() {
      return this.name;
   }

   public void setFillColor(Color fillColor) {
      this.fillColor = fillColor;
   }

   public Color getFillColor() {
      return this.fillColor;
   }

   public Color getBorderColor() {
      return this.borderColor;
   }

   public void setBorderColor(Color borderColor) {
      this.borderColor = borderColor;
   }

   public boolean isSelected() {
      return this.selected;
   }

   public void setSelected(boolean selected) {
      this.selected = selected;
   }

   public boolean isHighlighted() {
      return this.highlighted;
   }

   public void setHighlighted(boolean highlighted) {
      this.highlighted = highlighted;
   }

   public boolean isVisible() {
      return this.visible;
   }

   public void setVisible(boolean visible) {
      this.visible = visible;
   }

   /**
    * All three flags start false, so a new shape is unselected, unhighlighted and not visible
    * until it is set otherwise.
    */
   boolean selected = false;
   boolean highlighted = false;
   boolean visible = false;
}
