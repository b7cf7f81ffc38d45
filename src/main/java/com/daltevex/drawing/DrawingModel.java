package com.daltevex.drawing;

import com.daltevex.drawing.coordinate.CoordinateSystemModel;
import com.daltevex.drawing.zoom.ZoomStrategy;

import java.awt.Graphics;

/**
 * A collection of drawing objects that share one coordinate system for drawing.
 */
public interface DrawingModel {

  /**
   * Sets the zoomStategy for the underlying coordinate system
   *
   * @param zoomStrategy the new zoomStrategy
   */
  public void setZoomStrategy(ZoomStrategy zoomStrategy);

  /**
   * Set the coordinateSystem of this drawing model
   *
   * @param cs
   */
  public void setCoordinateSystem(CoordinateSystemModel cs);

  /**
   * Adds a new drawing object
   *
   * @param drawingObject
   */
  public void addDrawingObject(DrawingObjectModel drawingObject);

  /**
   * Draws the whole model.
   *
   * @param g
   */
  public void draw(Graphics g);

  /**
   * Removes all drawingObjects
   */
  public void clear();
}
