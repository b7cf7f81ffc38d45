package com.daltevex.application.info.scope.v3.model2;

import com.daltevex.color.ColorModelSet;

import java.awt.Color;

/**
 * Supplies indexed colors and notifies listeners when one of them changes.
 */
public interface ColorProvider {

    /**
     * Returns the color at the given index; the index range is 0 to getCount() minus one.
     */
    Color getColor(int column);

    int getCount();
    
    ColorModelSet getColorModelSet();

    /**
     * Notifies every registered listener that the color at this index has changed.
     */
    void fireChanged(int column);

    void addListener(ColorListener listener);

}
