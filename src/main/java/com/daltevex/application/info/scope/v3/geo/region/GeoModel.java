package com.daltevex.application.info.scope.v3.geo.region;

import com.daltevex.drawing.DrawingModel;

import java.awt.Color;

/**
 * Shape access and state changes addressed by layer number and shape name.
 */
public interface GeoModel {

   public void setItemColor(int layer, String name, Color color);

   public void setItemBorderColor(int layer, String name, Color color);

   public void setItemSelected(GeoElement element, boolean selected);

   public void setItemVisible(GeoElement element, boolean visible);

   public void setItemHighlighted(GeoElement element, boolean highlighted);

   public GeoElement getItem(int layer, String name);

   public DrawingModel getDrawing();

   public Transform getTransform();

   /**
    * Returns a region under the given point, in the data coordinates of the polygons (callers
    * convert screen points first).
    */
   public Region2 getRegionAt(int x, int y);

}
