package com.daltevex.colormap;

import com.daltevex.igraphics.CPColor;
import com.daltevex.interval.MutableInterval;
import com.daltevex.palette.Palette;

import java.util.Collection;

/**
 * Maps the values of a column to colours: numbers through a palette over an interval, other
 * values through colours assigned to each.
 *
 * @param <Color> the platform's colour type
 */
public interface ColorMap<Color> {

    /**
     * The colour of a value; the null colour for null.
     */
    CPColor<Color> getColor(Object value);

    /**
     * May be null for a map that only has assigned colours.
     */
    Palette<Color> getPalette();

    /**
     * The values the palette spans: the start takes its first colour, the end its last.
     */
    MutableInterval getInterval();

    /**
     * The number of steps the palette is cut into; 0 for a smooth palette.
     */
    int getColorCount();

    /**
     * When true, the lowest values take the palette's last colour.
     */
    boolean isInverted();

    /**
     * The change of brightness of every colour, in percent.
     */
    int getBrightness();

    /**
     * The change of saturation of every colour, in percent.
     */
    int getSaturation();

    /**
     * The colour of values above the interval, when set.
     */
    CPColor<Color> getOverflowColor();

    /**
     * When false, values above the interval take the palette's end colour instead.
     */
    boolean isOverflowColorSet();

    /**
     * The colour of values below the interval, when set.
     */
    CPColor<Color> getUnderflowColor();

    /**
     * When false, values below the interval take the palette's start colour.
     */
    boolean isUnderflowColorSet();

    /**
     * The colour of missing values.
     */
    CPColor<Color> getNullColor();

    /**
     * The values that have a colour assigned.
     */
    Collection<Object> getAssignedValues();

    void addColorMapListener(ColorMapListener listener);

    void addWeakColorMapListener(ColorMapListener listener);

    void removeColorMapListener(ColorMapListener listener);
}
