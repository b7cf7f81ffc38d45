package com.daltevex.igraphics.pressure;

/**
 * Colours in proportion to the count.
 */
public class LinearPressure implements Pressure {

    public double transform(double v) {
        return v > 0 ? v : 0;
    }
}
