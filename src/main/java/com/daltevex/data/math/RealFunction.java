package com.daltevex.data.math;

/**
 * Real function that can be evaluated and return a derivative
 */
public abstract interface RealFunction {

    double evaluate(double x);

    /**
     * Should give the derivative of evaluate at the same x.
     */
    double derivative(double x);

}
