package com.daltevex.color;

import java.awt.Color;

/**
 * The "Colormap 8" colour scheme: a gradient through 2 colours.
 */
public class EighthColormap extends CompositeColorSet {

    public EighthColormap() {
        // One segment of 256, with index 0 the start and 255 the end.
        super("Colormap 8",
                new GradientSegment(new Color(0x000000), new Color(0xffffff), 256));
    }
}
