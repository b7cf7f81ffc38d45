package com.daltevex.color;

/**
 * A scale of 256 colours from red to yellow.
 */
public final class RedYellowPalette extends StopsPalette {

    public RedYellowPalette() {
        // Two stops give one span, so index 0 is red and 255 yellow.
        super(new int[][] {{255, 0, 0}, {255, 255, 0}});
    }
}
