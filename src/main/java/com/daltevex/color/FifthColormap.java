package com.daltevex.color;

import java.awt.Color;

/**
 * The "Colormap 5" colour scheme: a gradient through 2 colours.
 */
public class FifthColormap extends CompositeColorSet {

    public FifthColormap() {
        // One segment of 256, with index 0 the start and 255 the end.
        super("Colormap 5",
                new GradientSegment(new Color(0xffffff), new Color(0x008000), 256));
    }
}
