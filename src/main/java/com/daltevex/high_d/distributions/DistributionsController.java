package com.daltevex.high_d.distributions;

/**
 * Turns the mouse input on a distributions view into probing and selection of the rows in its
 * bins.
 */
public interface DistributionsController<Component, Color, Row, Column, Value, Bin> {

    /**
     * The Swing controller calls this from its constructor, so it has a view before any input.
     */
    void setView(DistributionsView<Component, Color, Row, Column, Value, Bin> view);
}
