package com.daltevex.draw;

import com.daltevex.draw.coordinate.CoordinateSystem;

import java.awt.Color;
import java.awt.Graphics;

/**
 * <code>DrawObject</code> paints an object in a certain color
 * on the screen. This objects can be <em>polyline</em>,
 * <em>polygon</em>, <em>circle</em>, <em>ellipse</em>, etc.
 */
public abstract class DrawObject {
  /**
   * A fresh object starts with the default blue-grey; setColor stores whatever is passed, null
   * included.
   */
  private Color color;

  public DrawObject() {
    // Default color for every new DrawObject until setColor is called.
    color = new Color(90, 120, 160);
  }
  /**
   * Draws a <code>DrawObject</code> on screen with a certain
   * color.
   */
  public abstract void draw(Graphics g, CoordinateSystem cs);
  /**
   * Specifies the color of this <code>DrawObject</code>.
   */
  public void setColor(Color c) {
    color = c;
  }
  /**
   * Returns the color of this <code>DrawObject</code>.
   */
  public Color getColor() {
    return color;
  }
}
