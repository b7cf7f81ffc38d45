/*
 * Holds the model, view and controller of a distributions display and keeps them wired together.
 * Setting a model pushes it into the current view. Setting a view detaches the old one and hands
 * the new one the model and the license model. Setting a controller detaches the old one and binds
 * the new one to the current view. Subclasses supply the factories, and load builds a model from a
 * data frame and installs it.
 */
package com.daltevex.high_d.distributions;

import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.license.LicenseModel;
import com.daltevex.license.SimpleLicenseModel;
import com.daltevex.molap.dataframe.DataFrame;

public abstract class AbstractDistributions<Component, Color, Row, Column, Value, Bin> implements Distributions<Component, Color, Row, Column, Value, Bin> {

    /**
     * The license model.
     */
    protected static LicenseModel licenseModel;

    private DistributionsModel<Color, Row, Column, Value, Bin> model;

    protected DistributionsView<Component, Color, Row, Column, Value, Bin> view;

    protected DistributionsController controller;

    /**
     * Sets the user name and license key.
     *
     * @param username the username
     * @param key      the key
     */
    public static void setLicenseKey(String username, String key) {
        // The key is static, so it applies to every instance, but only views attached afterwards
        // receive it; an already attached view keeps the license model it was given.
        licenseModel = new SimpleLicenseModel(ApplicationModelFactory.HIGHD_API_V1, username, key);
    }

    protected void load(final DataFrame dataFrame) {
        setModel(createModel(dataFrame));
    }

    public DistributionsModel<Color, Row, Column, Value, Bin> getModel() {
        return model;
    }

    public void setModel(final DistributionsModel<Color, Row, Column, Value, Bin> model) {
        // Setting the same model again does nothing, so the view is not reset and keeps its binned
        // dimensions.
        if (this.model != model) {
            this.model = model;
            if (view != null) {
                view.setModel(model);
            }
        }
    }

    public DistributionsView<Component, Color, Row, Column, Value, Bin> getView() {
        return view;
    }

    public void setView(final DistributionsView<Component, Color, Row, Column, Value, Bin> view) {
        if (this.view != view) {
            // The outgoing view is given a null model so it unhooks from the model before being
            // replaced.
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

    public DistributionsController getController() {
        return controller;
    }

    public void setController(final DistributionsController controller) {
        if (this.controller != controller) {
            if (this.controller != null) {
                this.controller.setView(null);
            }
            this.controller = controller;

            // The controller binds to the view current at this moment. A later setView does not
            // reach the controller, so the view should be set first.
            if (controller != null) {
                controller.setView(view);
            }
        }
    }

    protected abstract DistributionsModel<Color, Row, Column, Value, Bin> createModel(final DataFrame dataFrame);

    protected abstract DistributionsView<Component, Color, Row, Column, ?, ?> createView();

    protected abstract DistributionsController createController(DistributionsView view);
}
