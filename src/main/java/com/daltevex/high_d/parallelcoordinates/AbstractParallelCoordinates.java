/*
 * Wires a parallel-coordinates model, view and controller together, with each setter re-linking
 * the others. A new model is pushed into the current view, and a new view gets the current model
 * and the shared license. A new controller is bound to the current view. Subclasses supply how all
 * three are created, and load builds a model from a data frame.
 */
package com.daltevex.high_d.parallelcoordinates;

import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.license.LicenseModel;
import com.daltevex.license.SimpleLicenseModel;
import com.daltevex.molap.dataframe.DataFrame;

public abstract class AbstractParallelCoordinates<Component, Color, R, C> implements ParallelCoordinates<Component, Color, R, C> {
    /**
     * Static, so every instance shares it, but it only reaches a view inside setView: call
     * setLicenseKey before attaching views.
     */
    protected static LicenseModel licenseModel;
    private ParallelCoordinatesModel<Color, R, C> model;
    protected ParallelCoordinatesView<Component, Color, R, C> view;
    protected ParallelCoordinatesController controller;

    public static void setLicenseKey(final String username, final String key) {
        licenseModel = new SimpleLicenseModel(ApplicationModelFactory.HIGHD_API, username, key);
    }

    protected void load(final DataFrame dataFrame) {
        setModel(createModel(dataFrame));
    }

    public ParallelCoordinatesModel<Color, R, C> getModel() {
        return model;
    }

    public void setModel(final ParallelCoordinatesModel<Color, R, C> model) {
        // Identity check skips re-pushing the same model; null is accepted and forwarded to the
        // view.
        if (this.model != model) {
            this.model = model;
            if (view != null) {
                view.setModel(model);
            }
        }
    }

    public ParallelCoordinatesView<Component, Color, R, C> getView() {
        return view;
    }

    public void setView(final ParallelCoordinatesView<Component, Color, R, C> view) {
        if (this.view != view) {
            // Detach the replaced view from the model by handing it null.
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

    public ParallelCoordinatesController getController() {
        return controller;
    }

    public void setController(final ParallelCoordinatesController controller) {
        if (this.controller != controller) {
            if (this.controller != null) {
                // Release the replaced controller from its view.
                this.controller.setView(null);
            }

            this.controller = controller;

            if (controller != null) {
                // Binds whatever view is set now, so set the view before the controller.
                controller.setView(view);
            }
        }
    }

    protected abstract ParallelCoordinatesModel<Color, R, C> createModel(final DataFrame dataFrame);

    protected abstract ParallelCoordinatesView<Component, Color, R, C> createView();

    protected abstract ParallelCoordinatesController createController(final ParallelCoordinatesView view);

}
