package com.daltevex.color;

import java.awt.Color;

/**
 * The base interface for a color model.
 *
 */
public interface ColorModel {

	/**
	 * Returns the display colour for this model.
	 */
	public Color getColor();

	/**
	 * Returns alpha in the top byte, then red, green and blue.
	 */
	public int getArgb();

	public ColorModel brighter();

	public ColorModel darker(int i);
}
