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

	/**
	 * The shade of this colour that rows and panels of its group take: the darker one.
	 */
	default ColorModel derive(int amount) {
		return darker(amount);
	}

	/**
	 * The packed ARGB value, as the drawing models read it.
	 */
	default int getRGBA() {
		return getArgb();
	}

	/**
	 * The packed value made opaque.
	 */
	default int getRGB() {
		return getArgb() | 0xff000000;
	}

	default int getRed() {
		return (getArgb() >> 16) & 0xff;
	}

	default int getGreen() {
		return (getArgb() >> 8) & 0xff;
	}

	default int getBlue() {
		return getArgb() & 0xff;
	}

	default int getAlpha() {
		return getArgb() >>> 24;
	}
}
