/*
 * Contract for a one-dimensional coordinate mapping and the mapping that reverses it.
 */
package com.daltevex.soom.lens.zoom;

public interface ZoomStrategy {

	public double transform(double x);
	public double inverse(double x);
}
