package com.daltevex.application.info.scope.v3.geo.shapes;

import java.awt.Color;
import java.awt.Polygon;

/**
 * Common interface of <code>Borders</code> and <code>Regions</code>.
 */
public interface ShapeElement {
  /**
   * @param newColor  <code>Color</code> to be assigned as border color.
   */
  public void setBorderColor(Color newColor);

  /**
   * @param newColor  <code>Color</code> to be assigned as fill color.
   */
  public void setFillColor(Color newColor);

  /**
   * The name is the key under which the renderer stores and finds the entry in its layer map.
   */
  public String getName();

  public boolean isVisible();
  public void setVisible(boolean visible);

  public boolean isSelected();
  public void setSelected(boolean selected);

  public boolean isHighlighted();
  public void setHighlighted(boolean highlighted);

  /**
   * getPolygon accepts indices from 0 to getPolygonCount()-1.
   */
  public int getPolygonCount();

  public Polygon getPolygon(int index);
}
