package com.daltevex.util.math;

/**
 * A univariate function model.
 *
 */
public interface UnivariateFunctionModel {
    /**
     * Evaluate this function.
     * @param x the x-value where the function is evaluated
     * @return the value f(x)
     */
	public double f(double x);
}
