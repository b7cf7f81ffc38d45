package com.daltevex.draw.coordinate;

/**
 * <code>CoordinateSystem</code> represents the base class for
 * coordinate system models.
 */
public interface CoordinateSystem extends Cloneable {
  /**
   * Converts a value in the data coordinate system and
   * converts it to a pixel value in x direction.
   */
    int xToPixel(double x);
  /**
   * Converts a value in the data coordinate system and
   * converts it to a pixel value in y direction.
   */
    int yToPixel(double y);

    /**
     * Redeclared as public so callers can clone through the interface.
     */
    Object clone() throws CloneNotSupportedException;
}
