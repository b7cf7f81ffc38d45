package com.daltevex.overplot.pressure;

/**
 * Pressure transformation.
 */
public interface Pressure {

    /**
     * Transforms the value form the linear scale to some other scale being used,
     * e.g. logarithmic or square root.
     *
     * @param v The value to transform.
     * @return The transformed value.
     */
    double transform(double v);

}
