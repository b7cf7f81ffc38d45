/*
 * Ties together a table lens component's model, view and controller with a getter and setter for
 * each, and exposes the platform widget that shows it.
 */
package com.daltevex.high_d.tablelens;

/**
 * The TableLens component: its model, view and controller.
 */
public interface TableLens<Component, Color, R, C> {

    TableLensModel getModel();

    void setModel(TableLensModel model);

    TableLensView<Component, Color, R, C> getView();

    void setView(TableLensView<Component, Color, R, C> view);

    TableLensController getController();

    void setController(TableLensController controller);

    Component getNativeComponent();
}

