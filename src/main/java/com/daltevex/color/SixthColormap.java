package com.daltevex.color;

import java.awt.Color;

/**
 * The "Colormap 6" colour scheme: a gradient through 2 colours.
 */
public class SixthColormap extends CompositeColorSet {

    public SixthColormap() {
        // One segment of 256, with index 0 the start and 255 the end.
        super("Colormap 6",
                new GradientSegment(new Color(0xffff00), new Color(0x800080), 256));
    }
}
