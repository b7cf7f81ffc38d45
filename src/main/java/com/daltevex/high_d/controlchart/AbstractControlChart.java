/*
 * Base for control charts that shows a control-chart scatter-plot model through a scatter-plot
 * view and controller, with subclasses creating all three. A new model goes to the attached view.
 * A new view gets the current model and the license, and a new controller gets the current view.
 * Setters compare by identity and unhook the previous view or controller first. There is no
 * constructor argument, so the model stays null until load or setModel runs.
 */
package com.daltevex.high_d.controlchart;

import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.high_d.scatterplot.ScatterPlotController;
import com.daltevex.high_d.scatterplot.ScatterPlotView;
import com.daltevex.license.LicenseModel;
import com.daltevex.license.SimpleLicenseModel;
import com.daltevex.molap.dataframe.DataFrame;

public abstract class AbstractControlChart<Component, Color, Font, Row, Column>
        implements ControlChart<Component, Color, Font, Row, Column> {

    private ControlChartScatterPlotModel<Color, Row, Column> model;
    protected ScatterPlotView<Component, Color, Font, Row, Column> view;
    protected ScatterPlotController controller;
    /**
     * Static and shared by every control chart. It reaches a view only in setView, so call
     * setLicenseKey before views are attached.
     */
    protected static LicenseModel licenseModel;

    public static void setLicenseKey(String user, String key) {
        licenseModel = new SimpleLicenseModel(ApplicationModelFactory.HIGHD_API, user, key);
    }

    /**
     * Builds the model through the subclass and installs it, which also hands it to any attached
     * view.
     */
    protected void load(final DataFrame dataFrame) {
        setModel(createModel(dataFrame));
    }

    @Override
    public ControlChartScatterPlotModel<Color, Row, Column> getModel() {
        return model;
    }

    @Override
    public void setModel(final ControlChartScatterPlotModel<Color, Row, Column> model) {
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
                this.controller.setView(view);
            }
        }
    }

    protected abstract ControlChartScatterPlotModel<Color, Row, Column> createModel(DataFrame dataFrame);
    protected abstract ScatterPlotView<Component, Color, Font, Row, Column> createView();
    protected abstract ScatterPlotController createController(ScatterPlotView view);

}
