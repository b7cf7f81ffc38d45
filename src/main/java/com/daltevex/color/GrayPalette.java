package com.daltevex.color;

/**
 * A scale of 256 colours from black to white.
 */
public final class GrayPalette extends StopsPalette {

    public GrayPalette() {
        // Two stops give one span, so index 0 is black and 255 white.
        super(new int[][] {{0, 0, 0}, {255, 255, 255}});
    }
}
