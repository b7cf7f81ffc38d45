/*
 * Precomputes count colour models, mixing each channel from the start colour to the end colour,
 * alpha included, and serves them by index.
 */
package com.daltevex.color;

import java.awt.Color;

/**
 * count colours running evenly from one colour to another, both ends included.
 */
public class GradientSegment implements ColorModelSet {

    private final ColorModel[] colors;

    public GradientSegment(Color from, Color to, int count) {
        colors = new ColorModel[count];
        for (int i = 0; i < count; i++) {
            // t runs from 0 to 1; with one colour, t is 0 so nothing is divided by zero.
            double t = count == 1 ? 0 : (double) i / (count - 1);
            colors[i] = new RGBColorModel(mix(from.getRed(), to.getRed(), t), mix(from.getGreen(), to.getGreen(), t),
                    mix(from.getBlue(), to.getBlue(), t), mix(from.getAlpha(), to.getAlpha(), t));
        }
    }

    private static int mix(int a, int b, double t) {
        // Example: from 0 to 255 with t = 0.5 gives round(127.5) = 128.
        return (int) Math.round(a + (b - a) * t);
    }

    public int getCount() {
        return colors.length;
    }

    public ColorModel getColorModel(int i) {
        return colors[i];
    }
}
