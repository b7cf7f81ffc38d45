package com.daltevex.application.info.scope.v3.geo.shapes;

import com.daltevex.draw.DrawObjectContainer;

import java.awt.Color;

/**
 * A layered map of shapes, which can be rendered into draw objects.
 */
public interface GeoMap {
  /**
   * Renders the map into a container of draw objects.
   */
  public DrawObjectContainer render();

  /**
   * Returns the currently used projection.
   */
  public Projection getProjection();

  /**
   * Sets the fill color of the named entry in the given layer.
   */
  public void setFillColor(final int layer, final String name, final Color newColor);

  /**
   * Sets the border color of the named entry in the given layer.
   */
  public void setBorderColor(final int layer, final String name, final Color newColor);

  /**
   * Unlike the color setters, the flag setters take the entry itself rather than a layer and a
   * name.
   */
  void setHighlighted(ShapeElement region, boolean highlighted);

  public void setVisible(ShapeElement region, boolean visible);

  void setSelected(ShapeElement region, boolean selected);

  /**
   * The layer is 1, 2 or 3. An unknown name gives null.
   */
  ShapeElement getEntry(int layer, String name);

  /**
   * Returns null when no region of layer 1 contains the point.
   */
  public Region2 regionAt(final int x, final int y);
}
