package com.daltevex.color;

import java.awt.Color;

/**
 * The "Colormap 1" colour scheme: a gradient through 2 colours.
 */
public class DefaultColormap extends CompositeColorSet {

    public DefaultColormap() {
        // One segment of 256, with index 0 the start and 255 the end.
        super("Colormap 1",
                new GradientSegment(new Color(0x0000ff), new Color(0xffff00), 256));
    }
}
