package com.daltevex.draw;

import com.daltevex.draw.coordinate.CoordinateSystem;

import java.awt.Graphics;

/**
 * <code>DrawObjectContainer</code> represents a container of
 * <code>DrawObject</code>s, for example <em>polyline</em>,
 * <em>polygon</em>, <em>circle</em>, <em>ellipse</em>, etc.
 */
public interface DrawObjectContainer {
  /**
   * Sets the coordinate system.
   */
  void setCoordinateSystem(CoordinateSystem cs);

  /**
   * Adds a <code>DrawObject</code> to this
   * <code>DrawObjectContainer</code>.
   */
  void addDrawObject(DrawObject d);

  /**
   * Draws all <code>DrawObjects</code> in this
   * <code>DrawObjectContainer</code>.
   */
  void draw(Graphics g);

  /**
   * Removes all <code>DrawObject</code>s from this
   * <code>DrawObjectContainer</code>.
   */
  void clear();
}
