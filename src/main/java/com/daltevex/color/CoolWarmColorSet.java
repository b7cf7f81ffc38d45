package com.daltevex.color;

import java.awt.Color;

/**
 * The "Cool-Warm" colour scheme: a gradient through 3 colours.
 */
public class CoolWarmColorSet extends CompositeColorSet {

    public CoolWarmColorSet() {
        // Two segments of 128 make 256 colours, and the joint colour appears twice.
        super("Cool-Warm",
                new GradientSegment(new Color(0x3b4cc0), new Color(0xdddddd), 128),
                new GradientSegment(new Color(0xdddddd), new Color(0xb40426), 128));
    }
}
