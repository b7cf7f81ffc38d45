package com.daltevex.color;

import java.awt.Color;

/**
 * The "Colormap 3" colour scheme: a gradient through 2 colours.
 */
public class ThirdColormap extends CompositeColorSet {

    public ThirdColormap() {
        // One segment of 256 steps, the same total as Terrain's four.
        super("Colormap 3",
                new GradientSegment(new Color(0xffffff), new Color(0x0000ff), 256));
    }
}
