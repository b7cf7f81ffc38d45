/*
 * Builds a fixed scheme from the first four given colors, and getColor and size delegate to the
 * resulting scale. fireChanged notifies every registered listener, in registration order, with a
 * ColorEvent for the given index.
 */
package com.daltevex.application.info.scope.v3.scheme;

import com.daltevex.color.ColorModel;
import com.daltevex.color.DefaultColorScale;
import com.daltevex.color.RGBColorModel;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A color scheme built from the first four of the given colors.
 *
 */
public final class DefaultColorScheme implements ColorScheme {
    private Vector  listeners;
    private final com.daltevex.color.ColorScale scale;

    public DefaultColorScheme(Color[] baseColors) {
        // Colors beyond the fourth are ignored, and an array shorter than four throws
        // ArrayIndexOutOfBoundsException.
        ColorModel[] colors = new ColorModel[4];
        for (int i = 0; i < 4; i++) {
            final Color color = baseColors[i];
            colors[i] = new RGBColorModel(color);
        }
        scale = new DefaultColorScale(colors);
        listeners = new Vector();
    }

    @Override
    public final Color getColor(int index) {
        // An index that the four-color scale does not hold is handled, or rejected, by that scale.
        return scale.getColor(index);
    }

    @Override
    public final int size() {
        return scale.size();
    }

    @Override
    public final com.daltevex.color.ColorScale getScale() {
        return scale;
    }

    @Override
    public final void fireChanged(int index) {
        ColorEvent event = new ColorEvent(this, getColor(index), index);
        Enumeration enumeration = listeners.elements();
        while (enumeration.hasMoreElements()) {
            ((ColorSchemeListener) enumeration.nextElement()).schemeChanged(event);
        }
    }

    @Override
    public final void addListener(ColorSchemeListener colorListener) {
        listeners.addElement(colorListener);
    }

}
