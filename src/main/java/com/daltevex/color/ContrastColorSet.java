/*
 * Builds the named "Contrast" set from six gradient segments of 42 colours each, 252 colours in
 * all, with each segment starting where the one before it ends.
 */
package com.daltevex.color;

import java.awt.Color;

/**
 * The "Contrast" colour scheme: a gradient through 7 colours.
 */
public class ContrastColorSet extends CompositeColorSet {

    public ContrastColorSet() {
        // Because each segment includes both of its ends, a shared colour appears twice; indices
        // 41 and 42 are both pure red.
        super("Contrast",
                new GradientSegment(new Color(0x000000), new Color(0xff0000), 42),
                new GradientSegment(new Color(0xff0000), new Color(0xffff00), 42),
                new GradientSegment(new Color(0xffff00), new Color(0x00ff00), 42),
                new GradientSegment(new Color(0x00ff00), new Color(0x00ffff), 42),
                new GradientSegment(new Color(0x00ffff), new Color(0x0000ff), 42),
                new GradientSegment(new Color(0x0000ff), new Color(0xffffff), 42));
    }
}
