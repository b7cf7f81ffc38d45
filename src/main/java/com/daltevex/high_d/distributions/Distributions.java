/*
 * Declares a distributions component as a model, view and controller that can each be read or
 * replaced, plus the toolkit widget to place in a window.
 */
package com.daltevex.high_d.distributions;

/**
 * The Distributions component: its model, view and controller.
 */
public interface Distributions<Component, Color, Row, Column, Value, Bin> {

    DistributionsModel<Color, Row, Column, Value, Bin> getModel();

    void setModel(DistributionsModel<Color, Row, Column, Value, Bin> model);

    DistributionsView<Component, Color, Row, Column, Value, Bin> getView();

    void setView(DistributionsView<Component, Color, Row, Column, Value, Bin> view);

    DistributionsController getController();

    void setController(DistributionsController controller);

    /**
     * Component is the toolkit's widget type, the same parameter the view is typed with.
     */
    Component getNativeComponent();
}
