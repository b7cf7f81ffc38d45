package com.daltevex.color;

import java.awt.Color;

/**
 * The "Colormap 7" colour scheme: a gradient through 3 colours.
 */
public class SeventhColormap extends CompositeColorSet {

    public SeventhColormap() {
        // Two segments of 128 make 256 colours, and white at the joint appears twice.
        super("Colormap 7",
                new GradientSegment(new Color(0x0000ff), new Color(0xffffff), 128),
                new GradientSegment(new Color(0xffffff), new Color(0xff0000), 128));
    }
}
