/*
 * Keeps a scatterplot's model, view and controller connected when any one of them is replaced.
 * Setting a model passes it to the current view, and setting a view detaches the old one, then
 * gives the new one the current model and the shared license model. Setting a controller detaches
 * the old one from the view and attaches the new one to the current view. setView never tells the
 * controller, so a controller keeps the view that was current when it was set. Subclasses supply
 * the factory methods, and load builds a model from a data frame through createModel.
 */
package com.daltevex.high_d.scatterplot;

import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.license.LicenseModel;
import com.daltevex.license.SimpleLicenseModel;
import com.daltevex.molap.dataframe.DataFrame;

/**
 * This is a base abstract class for the scatterplot, which provides a default partitioning between Model, View, and Controller.<br>*
 *
 */
public abstract class AbstractScatterPlot<Component, Color, Font, Row, Column>
        implements ScatterPlot<Component, Color, Font, Row, Column> {

    private ScatterPlotModel<Color, Row, Column> model;

    protected ScatterPlotView<Component, Color, Font, Row, Column> view;

    protected ScatterPlotController controller;

    /**
     * Static, so every scatterplot shares one license model, and only views set after
     * setLicenseKey receive it.
     */
    protected static LicenseModel licenseModel;

    /**
     * Sets the license key.
     *
     * @param username  User name
     * @param key       License key
     */
    public static void setLicenseKey(String username, String key) {
        // Each call replaces the shared license model; views that were already set keep the one
        // they received.
        licenseModel = new SimpleLicenseModel(ApplicationModelFactory.HIGHD_API, username, key);
    }

    protected void load(final DataFrame dataFrame) {
        setModel(createModel(dataFrame));
    }

    @Override
    public ScatterPlotModel<Color, Row, Column> getModel() {
        return model;
    }

    @Override
    public void setModel(final ScatterPlotModel<Color, Row, Column> model) {
        // The identity check stops a repeated set of the same model from notifying the view again.
        if (this.model != model) {
            this.model = model;
            if (view != null) {
                view.setModel(model);
            }
        }
    }


    @Override
    public ScatterPlotView<Component, Color, Font, Row, Column> getView() {
        return view;
    }

    @Override
    public void setView(final ScatterPlotView<Component, Color, Font, Row, Column> view) {
        if (this.view != view) {
            if (this.view != null) {
                // The outgoing view is cut off from the model before the new view takes its place.
                this.view.setModel(null);
            }
            this.view = view;
            if (view != null) {
                view.setModel(model);
                this.view.setLicenseModel(licenseModel);
            }
        }
    }

    @Override
    public ScatterPlotController getController() {
        return controller;
    }

    @Override
    public void setController(final ScatterPlotController controller) {
        if (this.controller != controller) {
            if (this.controller != null) {
                this.controller.setView(null);
            }
            this.controller = controller;
            if (controller != null) {
                // The new controller gets whatever view is current now, which may be null.
                controller.setView(view);
            }
        }
    }

    protected abstract ScatterPlotModel<Color, Row, Column> createModel(DataFrame dataFrame);

    protected abstract ScatterPlotView<Component, Color, Font, Row, Column> createView();

    protected abstract ScatterPlotController createController(final ScatterPlotView view);
}
