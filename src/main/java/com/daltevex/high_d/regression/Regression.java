package com.daltevex.high_d.regression;

/**
 * The regression component: it fits a regression over the rows of the factory's data frame.
 */
public interface Regression<Component, Color, Row, Column> {

    /**
     * Returns the platform widget, whose type is the Component parameter.
     */
    Component getNativeComponent();
}
