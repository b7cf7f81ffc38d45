package com.daltevex.high_d.details;

/**
 * The details component: it lists the values of the probed or selected rows.
 */
public interface Details<Component, Color, Row, Column> {

    /**
     * Returns the toolkit component that shows the details, typed by Component.
     */
    Component getNativeComponent();
}
