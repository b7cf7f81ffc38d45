package com.daltevex.colortheme;

import com.daltevex.palette.FixedPalette;

import java.awt.Color;

/**
 * Represents the color theme used by the visualization. It defines the visible, the ghosted, the background and other components.
 */
public interface ColorTheme {


    /**
     * Sets the background color of the theme
     * @param background the background color
     */
    void setBackground(Color background);
	
	/**
	 * Returns the background color of the theme.
	 * @return the background color of the theme
	 */
	Color getBackground();
	
	/**
	 * Returns the foreground color of the theme.
	 * @return the foreground color of the theme
	 */
	Color getForeground();
	
	/**
	 * Returns the palette used for ghosted elements.
	 * @return the ghosted palette
	 */
	FixedPalette getGhostedPalette();
	
	/**
	 * Returns the palette used for visible elements.
	 * @return the visible palette
	 */
    FixedPalette getVisiblePalette();

}
