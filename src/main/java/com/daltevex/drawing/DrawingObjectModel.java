/*
 * Contract for an object that can draw itself through a coordinate system and take a color.
 */
package com.daltevex.drawing;

import com.daltevex.drawing.coordinate.CoordinateSystemModel;

import java.awt.Color;
import java.awt.Graphics;

public interface DrawingObjectModel {

  public void draw(Graphics g, CoordinateSystemModel cs);

  public void setColor(Color color);
}
