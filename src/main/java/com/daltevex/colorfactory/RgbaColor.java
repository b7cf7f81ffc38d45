package com.daltevex.colorfactory;

/**
 * A colour given by red, green, blue and alpha components from 0 to 255, backed by the native
 * colour of a user interface toolkit.
 */
public abstract class RgbaColor {
    /**
     * Implementations keep every component within 0 to 255, as callers do not clamp.
     */
    public abstract int getRed();

    public abstract int getGreen();

    public abstract int getBlue();

    public abstract int getAlpha();

    /**
     * The toolkit's own colour object.
     */
    public abstract Object getNativeColor();
}
