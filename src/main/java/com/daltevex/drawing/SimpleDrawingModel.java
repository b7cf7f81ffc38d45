/*
 * Concrete drawing model that adds nothing to the base, built with or without an initial
 * coordinate system.
 */
package com.daltevex.drawing;

import com.daltevex.drawing.coordinate.CoordinateSystemModel;

public class SimpleDrawingModel extends AbstractDrawingModel {
  public SimpleDrawingModel() {}
  public SimpleDrawingModel(CoordinateSystemModel coordinateSystem) {
    super(coordinateSystem);
  }
}
