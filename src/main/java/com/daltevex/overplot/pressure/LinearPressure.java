package com.daltevex.overplot.pressure;

/**
 * Transforms the pressure linearly.
 */
public class LinearPressure implements Pressure {

    /**
     * Identity: the value comes back unchanged.
     */
    public double transform(final double v) {
        return v;
    }

}
