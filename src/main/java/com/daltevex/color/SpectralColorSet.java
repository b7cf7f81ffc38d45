/*
 * Chains five gradient segments of 51 steps each, 255 in all, into the named set; each segment
 * starts at the colour the one before it ends on, so six distinct colours are passed through.
 */
package com.daltevex.color;

import java.awt.Color;

/**
 * The "Spectral" colour scheme: a gradient through 6 colours.
 */
public class SpectralColorSet extends CompositeColorSet {

    public SpectralColorSet() {
        super("Spectral",
                new GradientSegment(new Color(0x9e0142), new Color(0xf46d43), 51),
                new GradientSegment(new Color(0xf46d43), new Color(0xfee08b), 51),
                new GradientSegment(new Color(0xfee08b), new Color(0xe6f598), 51),
                new GradientSegment(new Color(0xe6f598), new Color(0x66c2a5), 51),
                new GradientSegment(new Color(0x66c2a5), new Color(0x5e4fa2), 51));
    }
}
