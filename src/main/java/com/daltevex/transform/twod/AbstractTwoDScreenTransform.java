/*
 * Answers the x and y conversions and the screen width and height by asking the one-dimensional
 * transforms that a subclass returns from getX and getY.
 */
package com.daltevex.transform.twod;

/**
 * Maps each axis through its one-dimensional transform.
 */
public abstract class AbstractTwoDScreenTransform implements TwoDScreenTransform {
    @Override
    public int xWorldToScreen(double x) {
        return getX().worldToScreen(x);
    }

    @Override
    public int yWorldToScreen(double y) {
        return getY().worldToScreen(y);
    }

    @Override
    public int getScreenWidth() {
        return getX().getScreenSize();
    }

    @Override
    public int getScreenHeight() {
        return getY().getScreenSize();
    }
}
