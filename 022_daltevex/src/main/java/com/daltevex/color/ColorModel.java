package com.daltevex.color;

import java.awt.Color;

/**
 * Base interface for color models.
 *
 */
public interface ColorModel {
  /**
   * @return the color.
   */
  Color a();

  /**
   * @return color in ARGB format.
   */
  int a_3();

  /**
   * Return a brighter model.
   * @return a new color model.
   */
  ColorModel a_4();

  /**
   * Return a darker model.
   * @param rgb amount subtracted from each color component.
   * @return color model.
   */
  ColorModel a(int rgb);
}
