/*
 * Maps each pressure value to its natural logarithm.
 */
package com.daltevex.overplot.pressure;

/**
 * Transforms the pressure logarithmically.
 */
public class LogPressure implements Pressure {

    public double transform(final double v) {
        // Zero gives negative infinity and a negative input gives NaN.
        return Math.log(v);
    }

}
