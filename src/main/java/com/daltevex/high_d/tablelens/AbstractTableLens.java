/*
 * Wires a table-lens model, view and controller together and keeps the links consistent when any
 * one of them is replaced. Setting a model passes it to the current view. Setting a view detaches
 * the old view and gives the new one the model and the shared license model. Setting a controller
 * detaches the old controller and points the new one at the current view, so a view set later does
 * not reach an existing controller until setController is called again.
 */
package com.daltevex.high_d.tablelens;

import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.license.LicenseModel;
import com.daltevex.license.SimpleLicenseModel;
import com.daltevex.molap.dataframe.DataFrame;

public abstract class AbstractTableLens<Component, Color, R, C> implements TableLens<Component, Color, R, C> {
    /**
     * Because this is static, one setLicenseKey call applies to every instance, but a view only
     * receives it inside setView.
     */
    protected static LicenseModel licenseModel;
    private TableLensModel<Color, R, C> model;
    protected TableLensView<Component, Color, R, C> view;
    protected TableLensController<Component, Color, R, C> controller;

    public static void setLicenseKey(String username, String key) {
        licenseModel = new SimpleLicenseModel(ApplicationModelFactory.HIGHD_API_V1, username, key);
    }


    /**
     * The subclass builds the model, and setModel installs it so that an already attached view
     * receives it.
     */
    protected void load(final DataFrame dataFrame) {
        setModel(createModel(dataFrame));
    }

    protected abstract TableLensModel<Color, R, C> createModel(DataFrame dataFrame);

    protected abstract TableLensView<Component, Color, R, C> createView();

    protected abstract TableLensController createController(TableLensView view);

    public TableLensModel getModel() {
        return model;
    }

    public void setModel(final TableLensModel model) {
        // Passing the same object again does nothing, so the view is not given the model twice.
        if (this.model != model) {
            this.model = model;
            if (view != null) view.setModel(model);
        }
    }

    public TableLensView<Component, Color, R, C> getView() {
        return view;
    }

    public void setView(final TableLensView<Component, Color, R, C> view) {
        if (this.view != view) {
            // The outgoing view is given a null model before the new view takes over.
            if (this.view != null) this.view.setModel(null);
            this.view = view;
            if (view != null) {
                view.setModel(model);
                view.setLicenseModel(licenseModel);
            }
        }
    }

    public TableLensController getController() {
        return controller;
    }

    public void setController(final TableLensController controller) {
        if (this.controller != controller) {
            if (this.controller != null) this.controller.setView(null);
            this.controller = controller;
            // The controller gets the current view, which may still be null.
            if (controller != null) controller.setView(view);
        }
    }
}
