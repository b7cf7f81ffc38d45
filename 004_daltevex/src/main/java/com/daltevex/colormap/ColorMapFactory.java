package com.daltevex.colormap;

/**
 * Creates the colour maps of a platform.
 *
 * @param <Color> the platform's colour type
 */
public interface ColorMapFactory<Color> {

    /**
     * A map of colours assigned to each value; unassigned values take the colours of a
     * qualitative palette in the order they are first asked for.
     */
    MutableColorMap<Color> createCategoricalColorMap();

    /**
     * A map through a named palette over an interval.
     */
    MutableColorMap<Color> createPredefinedColorMap();

    /**
     * A map through a palette the user edits over an interval.
     */
    MutableColorMap<Color> createCustomColorMap();
}
