package com.daltevex.cartoplot;

/**
 * A map plot: a model of rows with geometries, a view that draws them and a controller that
 * handles the user's input.
 */
public interface CartoPlot<Component, Color, R, C> {

    CartoPlotModel<Color, R, C> getModel();

    void setModel(CartoPlotModel<Color, R, C> model);

    CartoPlotView<Component, Color, R, C> getView();

    void setView(CartoPlotView<Component, Color, R, C> view);

    CartoPlotController getController();

    void setController(CartoPlotController controller);

    /**
     * Returns the toolkit component that hosts the plot, typed by the Component type parameter.
     */
    Component getNativeComponent();
}
