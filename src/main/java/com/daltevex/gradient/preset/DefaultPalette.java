/*
 * Supplies one shared ColorMaps built with the ValueFactory singleton; it is created when the
 * class initializes, and getInstance returns it.
 */
package com.daltevex.gradient.preset;

import com.daltevex.colormap.ColorMaps;
import com.daltevex.factory.ValueFactory;

public final class DefaultPalette extends ColorMaps {
    private static DefaultPalette INSTANCE = new DefaultPalette();

    public static DefaultPalette getInstance() {
        return INSTANCE;
    }

    private DefaultPalette() {
        super(ValueFactory.getInstance());
    }
}
