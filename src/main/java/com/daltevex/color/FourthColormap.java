package com.daltevex.color;

import java.awt.Color;

/**
 * The "Colormap 4" colour scheme: a gradient through 2 colours.
 */
public class FourthColormap extends CompositeColorSet {

    public FourthColormap() {
        // One segment of 256, with index 0 the start and 255 the end.
        super("Colormap 4",
                new GradientSegment(new Color(0xffffff), new Color(0xff0000), 256));
    }
}
