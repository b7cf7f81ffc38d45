package com.daltevex.palette;

import com.daltevex.igraphics.CPColor;

/**
 * Abstraction for a palette.
 */
public interface Palette<Color> {

    /**
     * Returns the number of colors in this palette which can be -1, positive or 0.
     * A value of -1 indicates a continuous color mapping, e.g. a heat or terrain map.
     * In order to support the na color, a color count &gt;=1 must be returned.
     *
     * @return the number of colors.
     */
    int getColorCount();

    /**
     * Get the color at position i. For colorCount==0, NA is return for all requests.
     * For colorCount==-1, the blended color is returned at position [0,1).
     * For colorCount>=1, the color at positon i is returned.
     *
     * @param i the color number for colorCount>1, the position for a heat map.
     * @return the color.
     */
    CPColor<Color> getColor(double i);

    /**
     * Get the color at position i. For colorCount==0, NA is return for all requests.
     * For colorCount==-1, the blended color is returned at position [0,1).
     * For colorCount>=1, the color at positon i is returned.
     *
     * @param i the color number for colorCount>1, the position for a heat map.
     * @return the color.
     */
    CPColor<Color> getColor(int i);

    /**
     * The different ways how a palette can be cycled for continuous color maps.
     */
    public static enum Cycle {
        /**
         * Positions outside the range are not wrapped.
         */
        NONE,
        /**
         * Positions wrap back to the start of the range.
         */
        REPEAT,
        /**
         * Positions bounce back, mirroring the range.
         */
        REFLECT
    }

    /**
     * Cycle properties used for continuous color maps and interpolation between discrete colors.
     *
     * @return the cycle type.
     */
    Cycle getCycle();

    /**
     * Add a palette listener held by a weak reference.
     *
     * @param paletteListener the listener to add.
     */
    void addWeakPaletteListener(PaletteListener paletteListener);

    /**
     * Add a paletteListener.
     *
     * @param paletteListener the listener to add.
     */
    void addPaletteListener(PaletteListener paletteListener);

    /**
     * Remove a paletteListener.
     *
     * @param paletteListener the listener to remove.
     */
    void removePaletteListener(PaletteListener paletteListener);

}
