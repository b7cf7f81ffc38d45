package com.daltevex.high_d.heatmap;

import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.license.LicenseModel;
import com.daltevex.license.SimpleLicenseModel;
import com.daltevex.molap.dataframe.DataFrame;

/**
 * Base heat map that keeps model, view and controller wired together; subclasses supply the
 * factories, and the license is shared by all instances.
 */
public abstract class AbstractHeatMap<Component, Color, Row, Column> implements HeatMap<Component, Color, Row, Column> {

    private HeatMapModel<Color, Row, Column> model;
    protected HeatMapView<Component, Color, Row, Column> view;
    protected HeatMapController controller;

    /**
     * Static, so a key set once applies to every heat map; views attached before setLicenseKey
     * keep the value they were given.
     */
    protected static LicenseModel licenseModel;


    /**
     * Constructs a new abstract heat map for the specified model.
     *
     * @param model      the model
     */
    public AbstractHeatMap(HeatMapModel<Color, Row, Column> model) {
        this.model = model;
    }

    /**
     * Assigns the license used by the heat map views.
     *
     * @param username the licensed user name
     * @param key      the license key
     */
    public static void setLicenseKey(String username, String key) {
        // Only views assigned after this call receive the new license model, because setView is
        // the only place that hands it over.
        licenseModel = new SimpleLicenseModel(ApplicationModelFactory.HIGHD_API_V1, username, key);
    }

    /**
     * Creates a HeatMapModel from the given data frame and installs it.
     *
     * @param dataFrame             the data to display in the heat map
     */
    protected void load(final DataFrame dataFrame) {
        // Goes through setModel so an already attached view is switched to the new model.
        setModel(createModel(dataFrame));
    }

    @Override
    public HeatMapModel<Color, Row, Column> getModel() {
        return this.model;
    }

    @Override
    public void setModel(final HeatMapModel<Color, Row, Column> model) {
        // Reference comparison, so setting the same model again does not push it to the view a
        // second time.
        if (this.model != model) {
            this.model = model;
            if (view != null) {
                view.setModel(model);
            }
        }
    }

    @Override
    public HeatMapView<Component, Color, Row, Column> getView() {
        return view;
    }

    @Override
    public void setView(final HeatMapView<Component, Color, Row, Column> view) {
        if (this.view != view) {
            // The outgoing view is detached from the model before the new one is installed, so it
            // stops showing this heat map's data.
            if (this.view != null) {
                this.view.setModel(null);
            }
            this.view = view;
            if (view != null) {
                view.setModel(this.model);
                // Set after the model, so the view receives the license currently held in the
                // static field, which may be null if no key was set.
                this.view.setLicenseModel(licenseModel);
            }
        }
    }

    @Override
    public HeatMapController getController() {
        return controller;
    }

    @Override
    public void setController(final HeatMapController controller) {
        // The outgoing controller is detached from the view so it no longer drives it.
        if (this.controller != controller) {
            if (this.controller != null) {
                this.controller.setView(null);
            }
            this.controller = controller;
            if (controller != null) {
                // Gets the current view, which may be null; a view set later is not passed to an
                // existing controller.
                controller.setView(this.view);
            }
        }
    }

    /**
     * Create a model for the given data frame.
     *
     * @param dataFrame the data to display
     * @return the created model
     */
    protected abstract HeatMapModel<Color, Row, Column> createModel(final DataFrame dataFrame);

    /**
     * Create a view.
     *
     * @return the created view
     */
    protected abstract HeatMapView<Component, Color, Row, Column> createView();

    /**
     * Create a controller for the given view.
     *
     * @param view the view
     * @return the created controller
     */
    protected abstract HeatMapController createController(final HeatMapView view);
}
