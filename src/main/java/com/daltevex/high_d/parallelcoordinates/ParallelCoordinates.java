/*
 * Groups a parallel coordinates model, its view and its controller, each of which can be read and
 * replaced, together with the native component they are shown in.
 */
package com.daltevex.high_d.parallelcoordinates;

/**
 * The ParallelCoordinates component: its model, view and controller.
 */
public interface ParallelCoordinates<Component, Color, R, C> {

    ParallelCoordinatesModel<Color, R, C> getModel();

    void setModel(ParallelCoordinatesModel<Color, R, C> model);

    ParallelCoordinatesView<Component, Color, R, C> getView();

    void setView(ParallelCoordinatesView<Component, Color, R, C> view);

    ParallelCoordinatesController getController();

    void setController(ParallelCoordinatesController controller);

    Component getNativeComponent();
}

