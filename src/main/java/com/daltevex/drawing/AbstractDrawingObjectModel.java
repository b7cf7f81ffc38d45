/*
 * Base for drawing objects that keeps a color, starting from a fixed default RGB value, and leaves
 * drawing against a coordinate system to subclasses.
 */
package com.daltevex.drawing;

import com.daltevex.drawing.coordinate.CoordinateSystemModel;

import java.awt.Color;
import java.awt.Graphics;

public abstract class AbstractDrawingObjectModel implements DrawingObjectModel {

  public abstract void draw(Graphics g, CoordinateSystemModel cs);

  public Color getColor() {
    return color;
  }

  public void setColor(Color color) {
    this.color = color;
  }

  private Color color = new Color(90, 120, 160);
}
