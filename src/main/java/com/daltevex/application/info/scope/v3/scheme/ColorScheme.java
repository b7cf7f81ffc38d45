package com.daltevex.application.info.scope.v3.scheme;

import java.awt.Color;

/**
 * The color scheme.
 *
 */
public interface ColorScheme {
    /**
     * Valid color indexes run from zero to size minus one.
     */
    public int size();

    public com.daltevex.color.ColorScale getScale();

    /**
     * Returns the color at index <code>row</code>.
     * @param   row   the color index
     * @return  the color at this index
     */
    public Color getColor(int row);

    /**
     * Notifies the listeners that the color at the given index has changed.
     * @param index the index of the changed color.
     */
    public void fireChanged(int index);

    /**
     * Adds a color scheme listener.
     * @param colorSchemeListener a color scheme listener.
     */
    void addListener(ColorSchemeListener colorSchemeListener);
}
