package com.daltevex.color;

import java.awt.Color;

/**
 * The "Colormap 2" colour scheme: a gradient through 2 colours.
 */
public class SecondColormap extends CompositeColorSet {

    public SecondColormap() {
        // One segment of 256, with index 0 the start and 255 the end.
        super("Colormap 2",
                new GradientSegment(new Color(0x00ff00), new Color(0xff0000), 256));
    }
}
