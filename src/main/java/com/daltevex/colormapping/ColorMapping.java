package com.daltevex.colormapping;

import com.daltevex.colormap.MutableColorMap;
import com.daltevex.format.CPFormat;
import com.daltevex.igraphics.CPColor;

/**
 * Interface to access color mapping.
 */
public interface ColorMapping<Color, E, Column> extends Iterable<E> {

    /**
     * @return true, if the color mapping is active.
     */
    boolean isActive();

    /**
     *  Returns the color of an element of type E.
     *
     * @param element element
     * @return color
     */
    CPColor<Color> getColor(E element);

    /**
     * Registers a new listener to be notified of changes to the color mapping.
     *
     * @param listener color mapping listener
     */
    void addColormappingListener(ColorMappingListener<E, Column> listener);

    /**
     * Registers a new weak listener to be notified of changes to the color mapping.
     *
     * @param listener color mapping listener
     */
    void addWeakColormappingListener(ColorMappingListener<E, Column> listener);

    /**
     * Removes a listener to be notified of changes to the color mapping.
     *
     * @param listener color mapping listener
     */
    void removeColormappingListener(ColorMappingListener<E, Column> listener);

    /**
     * Removes all listeners.
     */
    void removeColormappingListeners();

    /**
     * Returns the current color map for the given column.
     *
     * @param column column
     * @return color map
     */
    MutableColorMap<Color> getCurrentColorMap(Column column);

    /**
     * Returns the categorical color map for the given column.
     *
     * @param column column
     * @return color map
     */
    MutableColorMap<Color> getCategoricalColorMap(Column column);

    /**
     * Returns the custom color map for the given column.
     *
     * @param column column
     * @return color map
     */
    MutableColorMap<Color> getCustomColorMap(Column column);

    /**
     * Returns the predefined color map for the given column.
     *
     * @param column column
     * @return color map
     */
    MutableColorMap<Color> getPredefinedColorMap(Column column);


    /**
     * @param column column
     * @return format used by the column
     */
    CPFormat getFormat(Column column);

    /**
     * Returns the minimum value of the numeric column.
     *
     * @param column column
     * @return minimum value of the numeric column.
     */
    Number getNumericMin(Column column);

    /**
     * Returns the maximum value of the numeric column.
     *
     * @param column column
     * @return maximum value of the numeric column.
     */
    Number getNumericMax(Column column);

    /**
     * Returns the class of the column.
     *
     * @param column column
     * @return class of the column values
     */
    Class getType(Column column);
}
