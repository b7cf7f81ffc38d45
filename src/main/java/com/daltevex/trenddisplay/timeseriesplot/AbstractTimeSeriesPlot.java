/*
 * Keeps the model, view and controller of a time-series plot wired together as any of them is
 * replaced. A new model is pushed to the current view. A new view detaches the old one, rebinds
 * the controller, and receives the model and the license. A new controller unbinds the old one.
 * Subclasses supply the create methods, and load builds a model from a data frame through
 * createModel.
 */
package com.daltevex.trenddisplay.timeseriesplot;

import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.license.LicenseModel;
import com.daltevex.license.SimpleLicenseModel;
import com.daltevex.molap.dataframe.DataFrame;

import jsinterop.annotations.JsType;

@JsType
public abstract class AbstractTimeSeriesPlot<Component, Color, Font, Row, Column> implements TimeSeriesPlot<Component, Color, Font, Row, Column> {
    private TimeSeriesPlotModel<Color, Row, Column> model;
    protected TimeSeriesPlotView<Component, Color, Font, Row, Column> view;
    protected TimeSeriesPlotController controller;
    /**
     * Static, so one license serves every plot; only setView hands it to a view, so a key set
     * after a view is attached does not reach that view.
     */
    protected static LicenseModel licenseModel;

    public static void setLicenseKey(String username, String licenseKey) {
        licenseModel = new SimpleLicenseModel(ApplicationModelFactory.TRENDDISPLAY_API, username, licenseKey);
    }

    @SuppressWarnings("unchecked")
    protected void load(DataFrame dataFrame) {
        setModel(createModel(dataFrame));
    }

    @Override
    public TimeSeriesPlotModel<Color, Row, Column> getModel() {
        return model;
    }

    @Override
    public void setModel(TimeSeriesPlotModel<Color, Row, Column> model) {
        // Identity check: passing the current model again does nothing, and null is accepted and
        // forwarded to the view.
        if (this.model != model) {
            this.model = model;
            if (view != null)
                view.setModel(model);
        }
    }

    @Override
    public TimeSeriesPlotView<Component, Color, Font, Row, Column> getView() {
        return view;
    }

    @Override
    @SuppressWarnings({"unchecked"})
    public void setView(TimeSeriesPlotView<Component, Color, Font, Row, Column> view) {
        if (this.view != view) {
            if (this.view != null) {
                // The outgoing view is cleared of its model before it is dropped.
                this.view.setModel(null);
            }
            this.view = view;
            if (controller != null) {
                controller.setView(view);
            }
            if (view != null) {
                view.setModel(model);
                // The license model is null here if setLicenseKey has not been called.
                this.view.setLicenseModel(licenseModel);
            }
        }
    }

    @Override
    public TimeSeriesPlotController getController() {
        return controller;
    }

    @Override
    @SuppressWarnings({"unchecked"})
    public void setController(TimeSeriesPlotController controller) {
        if (this.controller != controller) {
            if (this.controller != null) {
                this.controller.setView(null);
            }
            this.controller = controller;
            if (controller != null) {
                // The controller is bound to the view current at this moment; replacing the view
                // later rebinds it to the new view.
                controller.setView(view);
            }
        }
    }

    protected abstract TimeSeriesPlotModel<Color, Row, Column> createModel(DataFrame dataFrame);

    protected abstract TimeSeriesPlotView<Component, Color, Font, Row, Column> createView();

    protected abstract TimeSeriesPlotController createController(TimeSeriesPlotView view);

}
