/*
 * Empty class whose constructor accepts a model, a label limit and an overlap flag but stores
 * nothing.
 */
package com.daltevex.application.info.scope.v3.spring;

public final class Placeholder {

    public Placeholder(Object model, int maxLabels, boolean hideOverlapping) {
    }
}
