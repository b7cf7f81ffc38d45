/*
 * Base for bar charts that wires a model, a view and a controller together, with subclasses
 * supplying each through the create methods. A model change is pushed to the attached view. A new
 * view gets the current model and the license, and a new controller gets the current view. The
 * setters compare by identity and detach the previous view or controller first. setView never
 * touches the controller, so set the view before the controller.
 */
package com.daltevex.high_d.barchart;

import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.license.LicenseModel;
import com.daltevex.license.SimpleLicenseModel;
import com.daltevex.molap.dataframe.DataFrame;

public abstract class AbstractBarChart<Component, Color, Row, Column>
        implements BarChart<Component, Color, Row, Column> {

    private BarChartModel<Color, Row, Column> model;
    protected BarChartView<Component, Color, Row, Column> view;
    protected BarChartController controller;
    /**
     * Static, so one license is shared by every bar chart. setView is the only place a view
     * receives it, so views attached before setLicenseKey keep whatever they were given.
     */
    protected static LicenseModel licenseModel;

    public AbstractBarChart(final BarChartModel<Color, Row, Column> model) {
        this.model = model;
    }

    public static void setLicenseKey(String user, String key) {
        licenseModel = new SimpleLicenseModel(ApplicationModelFactory.HIGHD_API_V1, user, key);
    }

    /**
     * Builds the model through the subclass and installs it, which also hands it to any attached
     * view.
     */
    protected void load(final DataFrame dataFrame) {
        setModel(createModel(dataFrame));
    }

    @Override
    public BarChartModel<Color, Row, Column> getModel() {
        return model;
    }

    @Override
    public void setModel(final BarChartModel<Color, Row, Column> model) {
        if (this.model != model) {
            this.model = model;
            if (view != null) {
                view.setModel(model);
            }
        }
    }

    @Override
    public BarChartView<Component, Color, Row, Column> getView() {
        return view;
    }

    @Override
    public void setView(final BarChartView<Component, Color, Row, Column> view) {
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
    public BarChartController getController() {
        return controller;
    }

    @Override
    public void setController(final BarChartController controller) {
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

    protected abstract BarChartModel<Color, Row, Column> createModel(DataFrame dataFrame);
    protected abstract BarChartView<Component, Color, Row, Column> createView();
    protected abstract BarChartController createController(BarChartView view);

}
