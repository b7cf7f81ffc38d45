/*
 * Declares the parallel coordinates matrix component as a replaceable model and view, plus the
 * native component that places it in a user interface.
 */
package com.daltevex.high_d.parallelcoordinatesmatrix;

/**
 * The ParallelCoordinatesMatrix component: its model, view and controller.
 */
public interface ParallelCoordinatesMatrix<Component, Color, R, C> {

    ParallelCoordinatesMatrixModel getModel();

    void setModel(ParallelCoordinatesMatrixModel model);

    ParallelCoordinatesMatrixView<Component, Color> getView();

    void setView(ParallelCoordinatesMatrixView<Component, Color> view);

    Component getNativeComponent();
}
