/*
 * Builds the named "Heat" set from three 85-colour segments running black, red, yellow and white,
 * 255 colours in all; the ends that segments share appear twice.
 */
package com.daltevex.color;

import java.awt.Color;

/**
 * The "Heat" colour scheme: a gradient through 4 colours.
 */
public class HeatColorSet extends CompositeColorSet {

    public HeatColorSet() {
        super("Heat",
                new GradientSegment(new Color(0x000000), new Color(0xff0000), 85),
                new GradientSegment(new Color(0xff0000), new Color(0xffff00), 85),
                new GradientSegment(new Color(0xffff00), new Color(0xffffff), 85));
    }
}
