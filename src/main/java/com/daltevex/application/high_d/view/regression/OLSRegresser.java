/*
 * Creates an OLS model without using x or y, and prints the creation time in milliseconds to
 * stderr.
 */
package com.daltevex.application.high_d.view.regression;

import smile.regression.OLS;

public class OLSRegresser<E> implements Regresser<E> {

  private OLS regression;

  @Override
  public void regress(double[][] x, double[] y) {
    long now = System.currentTimeMillis();
    regression = new OLS();
    System.err.println(System.currentTimeMillis() - now);
  }
}
