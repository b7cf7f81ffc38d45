package com.daltevex.util.math;

/**
 * A model used by the equation solver.
 *
 */
public interface EquationSolverModel {
    /**
     * Solve a univariate equation.<br>
     * f(x) = y
     * @param f the function f
     * @param y the value y
     * @return the value x
     */
	public double findValue(UnivariateFunctionModel f, double y);

    /**
     * Find a root of a univariate polynomial.<br>
     * f(x) = 0
     * @param f the polynom f(x)
     * @return a root f(x) = 0
     */
	public double findRoot(UnivariateFunctionModel f);

}
