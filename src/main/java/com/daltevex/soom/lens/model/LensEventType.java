/*
 * Integer codes naming the kinds of change an axis model reports in a LensEvent.
 */
package com.daltevex.soom.lens.model;

public final class LensEventType {
    public final static int REVERSED = 1;
    public final static int SCREEN_SIZE = 2;
    private static int MODE = 3;
    public final static int ZOOM = 4;

    private final static int VALUES[] = new int[] { REVERSED, SCREEN_SIZE, MODE, ZOOM };
}
