/*
 * Base for a SOM component that links a model, a view and a controller. The setters rebind the
 * dependent part whenever a reference changes. The model is pushed into the view, the view into
 * the controller, and one static license model is shared with every view.
 */
package com.daltevex.high_d.som;

import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.license.LicenseModel;
import com.daltevex.license.SimpleLicenseModel;
import com.daltevex.molap.dataframe.DataFrame;

/**
 * SOM.
 *
 */
public abstract class AbstractSOM<Component, Color, Row, Column> implements SOM<Component, Color, Row, Column> {

    private SOMModel<Color, Row, Column> model;
    protected SOMView<Component, Color, Row, Column> view;
    protected SOMController controller;

    /**
     * Static, so a single license applies to every instance in the process.
     */
    protected static LicenseModel licenseModel;

    public AbstractSOM(SOMModel<Color, Row, Column> model) {
        this.model = model;
    }

    /**
     * Sets the license key for this application.
     *
     * @param username User name
     * @param key Product key
     */
    public static void setLicenseKey(final String username, final String key) {
        // Only views attached after this call receive the new license, because setView is where it
        // is handed over.
        licenseModel = new SimpleLicenseModel(ApplicationModelFactory.HIGHD_API_V1, username, key);
    }

    protected void load(final DataFrame dataFrame) {
        // Builds the model through the subclass hook and then goes through setModel, so an
        // attached view is updated as well.
        setModel(createModel(dataFrame));
    }

    public SOMModel<Color, Row, Column> getModel() {
        return model;
    }

    public void setModel(final SOMModel<Color, Row, Column> model) {
        // The identity check skips the update when the same model instance is set again.
        if (this.model != model) {
            this.model = model;
            if (view != null) {
                view.setModel(model);
            }
        }
    }

    public SOMView<Component, Color, Row, Column> getView() {
        return view;
    }

    public void setView(final SOMView<Component, Color, Row, Column> view) {
        if (this.view != view) {
            if (this.view != null) {
                // The outgoing view is detached by clearing its model, so it stops showing this
                // SOM's data.
                this.view.setModel(null);
            }

            this.view = view;
            if (view != null) {
                view.setModel(model);
                view.setLicenseModel(licenseModel);
            }
        }
    }

    public SOMController getController() {
        return controller;
    }

    /**
     * The controller is bound to whichever view is current at this call, so setView should come
     * first.
     */
    public void setController(final SOMController controller) {
        if (this.controller != controller) {
            if (this.controller != null) {
                // The old controller is unbound from its view before it is replaced.
                this.controller.setView(null);
            }

            this.controller = controller;
            if (controller != null) {
                controller.setView(view);
            }
        }
    }

    protected abstract SOMModel<Color, Row, Column> createModel(DataFrame dataFrame);

    protected abstract SOMView<Component, Color, Row, Column> createView();

    protected abstract SOMController createController(SOMView view);

}
