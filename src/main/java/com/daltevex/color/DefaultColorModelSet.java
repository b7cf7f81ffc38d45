package com.daltevex.color;

import java.awt.Color;

/**
 * The "Default" colour scheme: a gradient through 3 colours.
 */
public class DefaultColorModelSet extends CompositeColorSet {

    public DefaultColorModelSet() {
        // Two segments of 128 make 256 colours, and 0xff8000 at the joint appears twice.
        super("Default",
                new GradientSegment(new Color(0xffffff), new Color(0xff8000), 128),
                new GradientSegment(new Color(0xff8000), new Color(0xff0000), 128));
    }
}
