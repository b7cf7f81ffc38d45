/*
 * Ties a scatter plot matrix model, view and controller together and keeps them in step as each is
 * replaced. setModel pushes the model into the current view. setView moves the model and the
 * shared license model to the new view. setController hands the new controller whatever view is
 * set at that moment. Subclasses build the parts through the three factory methods.
 */
package com.daltevex.high_d.scatterplotmatrix;

import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.license.LicenseModel;
import com.daltevex.license.SimpleLicenseModel;
import com.daltevex.molap.dataframe.DataFrame;

public abstract class AbstractScatterPlotMatrix<Component, Color, R, C>
        implements ScatterPlotMatrix<Component, Color, R, C> {
    /**
     * Shared by every instance. Views receive it only inside setView, so setLicenseKey must run
     * before a view is attached for that view to get it.
     */
    protected static LicenseModel licenseModel;

    private ScatterPlotMatrixModel model;
    protected ScatterPlotMatrixView<Component, Color, R, C> view;
    protected ScatterPlotMatrixController controller;

    public static void setLicenseKey(String username, String key) {
        licenseModel = new SimpleLicenseModel(ApplicationModelFactory.HIGHD_API, username, key);
    }

    protected void load(final DataFrame dataFrame) {
        setModel(createScatterPlotMatrixModel(dataFrame));
    }

    public ScatterPlotMatrixModel getModel() {
        return model;
    }

    public void setModel(final ScatterPlotMatrixModel model) {
        if (this.model != model) {
            this.model = model;

            if (view != null) {
                view.setModel(model);
            }
        }
    }

    public ScatterPlotMatrixView<Component, Color, R, C> getView() {
        return view;
    }

    public void setView(final ScatterPlotMatrixView<Component, Color, R, C> view) {
        if (this.view != view) {
            // The outgoing view is given a null model so it stops showing this model.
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

    public ScatterPlotMatrixController getController() {
        return controller;
    }

    public void setController(final ScatterPlotMatrixController controller) {
        if (this.controller != controller) {
            if (this.controller != null) {
                this.controller.setView(null);
            }

            this.controller = controller;

            if (controller != null) {
                // setView does not update the controller, so set the view before the controller.
                controller.setView(view);
            }
        }
    }


    protected abstract ScatterPlotMatrixModel createScatterPlotMatrixModel(final DataFrame dataFrame);

    protected abstract ScatterPlotMatrixView createView();

    protected abstract ScatterPlotMatrixController createController(final ScatterPlotMatrixView view);


}
