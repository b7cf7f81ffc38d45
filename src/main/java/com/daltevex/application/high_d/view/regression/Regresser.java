/*
 * Fits a regression of y on the rows of x.
 */
package com.daltevex.application.high_d.view.regression;

public interface Regresser<E> {

  void regress(double[][] x, double[] y);

}
