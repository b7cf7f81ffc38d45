package com.daltevex.color;

import java.awt.Color;

/**
 * count colours running evenly from a start colour to an end colour.
 */
public class ColorGradient extends GradientSegment {

    public ColorGradient(Color start, Color end, int count) {
        // This adds nothing to GradientSegment, and a count of 1 gives only the start colour.
        super(start, end, count);
    }
}
