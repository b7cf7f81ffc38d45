package com.daltevex.igraphics.pressure;

/**
 * Colours in proportion to the logarithm of the count, so that sparse pixels stay visible beside
 * dense ones.
 */
public class LogPressure implements Pressure {

    public double transform(double v) {
        return v > 0 ? Math.log1p(v) : 0;
    }
}
