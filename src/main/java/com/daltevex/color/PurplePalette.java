package com.daltevex.color;

/**
 * A scale of 256 colours from dark to light purple.
 */
public final class PurplePalette extends StopsPalette {

    public PurplePalette() {
        // Two stops give one span, so index 0 is the first stop and 255 the second.
        super(new int[][] {{63, 0, 125}, {239, 237, 245}});
    }
}
