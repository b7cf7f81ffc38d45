package com.daltevex.cartoplot;

import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.license.LicenseModel;
import com.daltevex.license.SimpleLicenseModel;
import com.daltevex.molap.dataframe.DataFrame;

/**
 * Ties a model, a view and a controller together; setModel, setView and setController keep the
 * view on the current model and the controller on the current view, in whichever order they are
 * called.
 */
public abstract class AbstractCartoPlot<Component, Color, R, C> implements CartoPlot<Component, Color, R, C> {

    /**
     * The license model (may be null), see {@link #setLicenseKey(String, String)}.
     */
    protected static LicenseModel licenseModel;

    /**
     * Sets the Cartoplot license key to be applied to all Cartoplot instances.
     *
     * All new Cartoplot instances will get this license key until the license key is changed.
     *
     * @param username the username, null permitted if no license key used
     * @param key the license key, null permitted if no license key used
     */
    public static void setLicenseKey(final String username, final String key) {
        // Replaces the shared license model for every instance; only views attached after this
        // call receive it, since setView is the only place it is passed on.
        licenseModel = new SimpleLicenseModel(ApplicationModelFactory.CARTOPLOT_API, username, key);
    }

    private CartoPlotModel<Color, R, C> model;
    protected CartoPlotView<Component, Color, R, C> view;
    protected CartoPlotController controller;

    protected void load(final DataFrame dataFrame) {
        setModel(createModel(dataFrame));
    }

    public CartoPlotModel<Color, R, C> getModel() {
        return model;
    }

    public void setModel(final CartoPlotModel<Color, R, C> model) {
        // Identity check: setting the same model again does not call view.setModel.
        if (this.model != model) {
            this.model = model;
            if (view != null) {
                view.setModel(model);
            }
        }
    }

    public CartoPlotView<Component, Color, R, C> getView() {
        return view;
    }

    /**
     * Sets the view.
     */
    public void setView(final CartoPlotView<Component, Color, R, C> view) {
        if (this.view != view) {
            if (this.view != null) {
                // The outgoing view is detached from the model before the new one takes over.
                this.view.setModel(null);
            }
            this.view = view;
            if (controller != null) {
                controller.setView(view);
            }
            if (view != null) {
                view.setModel(model);
                // The license model handed over is the static one at the time of the call; it may
                // still be null if setLicenseKey was never called.
                view.setLicenseModel(licenseModel);
            }
        }
    }

    public CartoPlotController getController() {
        return controller;
    }

    public void setController(final CartoPlotController controller) {
        if (this.controller != controller) {
            if (this.controller != null) {
                this.controller.setView(null);
            }
            this.controller = controller;
            if (controller != null) {
                // The controller is bound to whatever view is current; setView rebinds it when the
                // view changes later.
                controller.setView(view);
            }
        }
    }

    protected abstract CartoPlotModel<Color, R, C> createModel(final DataFrame dataFrame);

    protected abstract CartoPlotView<Component, Color, R, C> createView();

    protected abstract CartoPlotController createController(final CartoPlotView view);

}
