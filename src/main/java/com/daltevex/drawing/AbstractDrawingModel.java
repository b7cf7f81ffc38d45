/*
 * Keeps a list of drawing objects and one coordinate system, and draws each object in insertion
 * order through that coordinate system. Objects are appended with addDrawingObject and removed all
 * at once with clear. setZoomStrategy calls through to the coordinate system, so a coordinate
 * system must be set before it is used.
 */
package com.daltevex.drawing;

import com.daltevex.drawing.coordinate.CoordinateSystemModel;
import com.daltevex.drawing.zoom.ZoomStrategy;

import java.awt.Graphics;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public abstract class AbstractDrawingModel implements DrawingModel {

  public AbstractDrawingModel() {
    this(null);
  }

  public AbstractDrawingModel(CoordinateSystemModel coordinateSystem) {
    this.coordinateSystem = coordinateSystem;
    drawingObjects = new LinkedList();
  }

  public void setCoordinateSystem(CoordinateSystemModel coordinateSystem) {
    this.coordinateSystem = coordinateSystem;
  }

  public void setZoomStrategy(ZoomStrategy zoomStrategy) {
    coordinateSystem.setZoomStrategy(zoomStrategy);
  }

  public void addDrawingObject(DrawingObjectModel drawingObject) {
    drawingObjects.add(drawingObject);
  }

  public void draw(Graphics g) {
    // Without a coordinate system nothing is drawn, for example after the no-argument constructor.
    if (coordinateSystem != null) {
      for (Iterator iterator = drawingObjects.iterator(); iterator.hasNext();) {
        DrawingObjectModel drawingObjectModel = (DrawingObjectModel) iterator.next();
        drawingObjectModel.draw(g, coordinateSystem);
      }
    }
  }

  public void clear() {
    drawingObjects.clear();
  }

  public String toString() {
    return getClass().getName() + "[drawObjectsCount=" + drawingObjects.size() + "," +
            "coordinateSystem=" + coordinateSystem + "]";
  }

  private List drawingObjects;
  private CoordinateSystemModel coordinateSystem;
}
