package com.daltevex.color;

/**
 * A scale of 256 colours from dark to light green.
 */
public final class GreenPalette extends StopsPalette {

    public GreenPalette() {
        // Two stops give one span, so index 0 is the first stop and 255 the second.
        super(new int[][] {{0, 68, 27}, {229, 245, 224}});
    }
}
