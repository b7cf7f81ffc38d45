package com.daltevex.color;

import java.awt.Color;

/**
 * The "Grayscale" colour scheme: a gradient through 2 colours.
 */
public class GrayscaleColorSet extends CompositeColorSet {

    public GrayscaleColorSet() {
        // One segment of 256, with index 0 the start and 255 the end.
        super("Grayscale",
                new GradientSegment(new Color(0x000000), new Color(0xffffff), 256));
    }
}
