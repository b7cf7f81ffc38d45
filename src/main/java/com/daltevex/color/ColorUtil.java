package com.daltevex.color;

import java.awt.Color;

/**
 * Colour helpers.
 */
public final class ColorUtil {

    private ColorUtil() {
    }

    /**
     * The colour moved towards white: each channel keeps the given share of its distance to 255,
     * so 0.85 gives a colour close to the original and 0 gives white.
     */
    public static Color brighter(Color color, double factor) {
        // For example, red 55 at factor 0.5 has a distance of 200, which becomes 100, giving 155.
        // Alpha is kept as it is.
        return new Color(255 - (int) Math.round((255 - color.getRed()) * factor),
                255 - (int) Math.round((255 - color.getGreen()) * factor),
                255 - (int) Math.round((255 - color.getBlue()) * factor), color.getAlpha());
    }
}
