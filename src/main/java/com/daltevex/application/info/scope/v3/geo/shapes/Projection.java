package com.daltevex.application.info.scope.v3.geo.shapes;

/**
 * Base-class of the projection, whose point-conversion functions are called
 * to convert the coordinates of the shapes to drawing coordinates.
 */
public abstract class Projection {
  /**
   * @param horizontalScaling Not used by this base class.
   * @param verticalScaling Not used by this base class.
   */
  public Projection(int horizontalScaling, int verticalScaling) {
  }

  /**
   * The renderer passes polygon vertices through projectX and projectY when it builds draw
   * objects.
   */
  public abstract int projectX(int x);
  public abstract int projectY(int y);
  /**
   * regionAt tests mouse coordinates against the raw polygons and does not call these methods.
   */
  public abstract int inverseX(int x);
  public abstract int inverseY(int y);
}
