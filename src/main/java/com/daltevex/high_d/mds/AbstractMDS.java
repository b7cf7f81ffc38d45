/*
 * Wires an MDS scatter plot's model, view and controller together, and rebuilds the model from a
 * data frame on each load. Each setter does nothing if given the object it already holds, and
 * otherwise moves links from the old object to the new one. A view receives the current model and
 * the shared license model; a controller receives the current view. setView does not re-point the
 * controller, so the view must be set before the controller.
 */
package com.daltevex.high_d.mds;

import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.high_d.scatterplot.AbstractScatterPlot;
import com.daltevex.high_d.scatterplot.ScatterPlotController;
import com.daltevex.high_d.scatterplot.ScatterPlotView;
import com.daltevex.license.LicenseModel;
import com.daltevex.license.SimpleLicenseModel;
import com.daltevex.molap.dataframe.DataFrame;

public abstract class AbstractMDS<Component, Color, Font, ROW, COLUMN>
        extends AbstractScatterPlot<Component, Color, Font, ROW, COLUMN>
        implements MDS<Component, Color, Font, ROW, COLUMN> {

    private MDSScatterPlotModel<Color, ROW, COLUMN> model;

    protected ScatterPlotView<Component, Color, Font, ROW, COLUMN> view;
    protected ScatterPlotController controller;

    /**
     * Shared by every instance, but each view gets it only in setView, so setLicenseKey reaches
     * only views set after it.
     */
    protected static LicenseModel licenseModel;

    public static void setLicenseKey(String username, String key) {
        licenseModel = new SimpleLicenseModel(ApplicationModelFactory.HIGHD_API, username, key);
    }

    @Override
    protected void load(final DataFrame dataFrame) {
        setModel(createModel(dataFrame));
    }

    public MDSScatterPlotModel<Color, ROW, COLUMN> getModel() {
        return model;
    }

    public void setModel(final MDSScatterPlotModel<Color, ROW, COLUMN> model) {
        // Same-instance check avoids pushing an unchanged model into the view again.
        if (this.model != model) {
            this.model = model;

            if (view != null) {
                view.setModel(model);
            }
        }
    }

    public ScatterPlotView<Component, Color, Font, ROW, COLUMN> getView() {
        return view;
    }

    public void setView(final ScatterPlotView<Component, Color, Font, ROW, COLUMN> view) {
        if (this.view != view) {
            if (this.view != null) {
                // Clears the outgoing view's model so it no longer shows this plot's data.
                this.view.setModel(null);
            }

            this.view = view;

            if (view != null) {
                view.setModel(model);
                this.view.setLicenseModel(licenseModel);
            }
        }
    }

    public ScatterPlotController getController() {
        return controller;
    }

    public void setController(final ScatterPlotController controller) {
        if (this.controller != controller) {
            if (this.controller != null) {
                // Clears the outgoing controller's view so it stops driving that view.
                this.controller.setView(null);
            }

            this.controller = controller;

            if (controller != null) {
                controller.setView(view);
            }
        }
    }

    protected abstract MDSScatterPlotModel<Color, ROW, COLUMN> createModel(DataFrame dataFrame);

    protected abstract ScatterPlotView<Component, Color, Font, ROW, COLUMN> createView();

    protected abstract ScatterPlotController createController(ScatterPlotView view);

    /**
     * Starts the layout calculation.
     */
    public void start() {
        // Needs a model from load or setModel first; with none, getModel() returns null and this
        // throws.
        getModel().start();
    }

    /**
     * Stops the layout calculation.
     */
    public void stop() {
        getModel().stop();
    }
}
