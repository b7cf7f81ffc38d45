/*
 * Chains four gradient segments of 64 steps each into a named colour set; each segment's end
 * colour is repeated as the start of the next, so consecutive segments meet at a shared colour.
 */
package com.daltevex.color;

import java.awt.Color;

/**
 * The "Rainbow" colour scheme: a gradient through 5 colours.
 */
public class RainbowColorSet extends CompositeColorSet {

    public RainbowColorSet() {
        super("Rainbow",
                new GradientSegment(new Color(0x0000ff), new Color(0x00ffff), 64),
                new GradientSegment(new Color(0x00ffff), new Color(0x00ff00), 64),
                new GradientSegment(new Color(0x00ff00), new Color(0xffff00), 64),
                new GradientSegment(new Color(0xffff00), new Color(0xff0000), 64));
    }
}
