package com.daltevex.colormap;

import com.daltevex.colorfactory.ColorFactory;

/**
 * A set of colour maps whose colours are made by one colour factory.
 */
public abstract class ColorMaps {
    private final ColorFactory colorFactory;

    /**
     * The factory is set once here and cannot be replaced.
     */
    protected ColorMaps(ColorFactory colorFactory) {
        this.colorFactory = colorFactory;
    }
}
