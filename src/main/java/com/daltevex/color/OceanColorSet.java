/*
 * Builds the "Ocean" set from three gradient segments of 85 steps each; every segment starts at
 * the colour the previous one ends with.
 */
package com.daltevex.color;

import java.awt.Color;

/**
 * The "Ocean" colour scheme: a gradient through 4 colours.
 */
public class OceanColorSet extends CompositeColorSet {

    public OceanColorSet() {
        super("Ocean",
                new GradientSegment(new Color(0x000033), new Color(0x003399), 85),
                new GradientSegment(new Color(0x003399), new Color(0x0099cc), 85),
                new GradientSegment(new Color(0x0099cc), new Color(0x99ffff), 85));
    }
}
