package com.daltevex.overplot.pressure;

/**
 * Transforms the pressure using the square-root.
 */
public class SquareRootPressure implements Pressure {

    public double transform(final double v) {
        // Negative input gives NaN.
        return Math.sqrt(v);
    }

}
