/*
 * Defines the named terrain set as four gradient segments of 64 steps; each begins at the colour
 * where the previous one ends, so five distinct colours are passed through.
 */
package com.daltevex.color;

import java.awt.Color;

/**
 * The "Terrain" colour scheme: a gradient through 5 colours.
 */
public class TerrainColorSet extends CompositeColorSet {

    public TerrainColorSet() {
        super("Terrain",
                new GradientSegment(new Color(0x333399), new Color(0x00cc66), 64),
                new GradientSegment(new Color(0x00cc66), new Color(0xffff99), 64),
                new GradientSegment(new Color(0xffff99), new Color(0x996633), 64),
                new GradientSegment(new Color(0x996633), new Color(0xffffff), 64));
    }
}
