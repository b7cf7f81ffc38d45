package com.daltevex.color;

/**
 * A scale of 256 colours from blue through green to red.
 */
public final class RainbowPalette extends StopsPalette {

    public RainbowPalette() {
        // Five stops give four spans, and only indices 0 and 255 land exactly on a stop.
        super(new int[][] {{0, 0, 255}, {0, 255, 255}, {0, 255, 0}, {255, 255, 0}, {255, 0, 0}});
    }
}
