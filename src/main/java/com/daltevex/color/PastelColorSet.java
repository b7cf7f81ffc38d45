/*
 * Defines a named colour set as four chained gradient segments of 64 steps, 256 steps in all; each
 * segment begins on the colour the previous one ended with.
 */
package com.daltevex.color;

import java.awt.Color;

/**
 * The "Pastel" colour scheme: a gradient through 5 colours.
 */
public class PastelColorSet extends CompositeColorSet {

    public PastelColorSet() {
        super("Pastel",
                new GradientSegment(new Color(0xfbb4ae), new Color(0xb3cde3), 64),
                new GradientSegment(new Color(0xb3cde3), new Color(0xccebc5), 64),
                new GradientSegment(new Color(0xccebc5), new Color(0xdecbe4), 64),
                new GradientSegment(new Color(0xdecbe4), new Color(0xfed9a6), 64));
    }
}
