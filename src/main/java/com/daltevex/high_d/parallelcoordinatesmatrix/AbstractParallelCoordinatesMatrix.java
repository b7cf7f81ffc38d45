/*
 * Holds a matrix's model and view and keeps them paired. setModel hands a new model to the current
 * view, and setView detaches the old view, then gives the new one the model and the static license
 * model. Subclasses supply the model from a data frame through load, and supply the view. The
 * license model is static, so setLicenseKey affects every instance, but only views attached after
 * the call receive it.
 */
package com.daltevex.high_d.parallelcoordinatesmatrix;

import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.license.LicenseModel;
import com.daltevex.license.SimpleLicenseModel;
import com.daltevex.molap.dataframe.DataFrame;

public abstract class AbstractParallelCoordinatesMatrix<Component, Color, R, C> implements ParallelCoordinatesMatrix<Component, Color, R, C> {

    /**
     * Shared by all instances and null until setLicenseKey runs; setView passes whatever value it
     * holds at that moment.
     */
    protected static LicenseModel licenseModel;

    private ParallelCoordinatesMatrixModel model;
    protected ParallelCoordinatesMatrixView<Component, Color> view;
    protected ParallelCoordinatesMatrixController controller;

    public static void setLicenseKey(final String username, final String key) {
        licenseModel = new SimpleLicenseModel(ApplicationModelFactory.HIGHD_API_V1, username, key);
    }

    /**
     * Package-private entry point: the subclass builds the model, and setModel forwards it to any
     * attached view.
     */
    void load(final DataFrame dataFrame) {
        setModel(createParallelCoordinatesMatrixModel(dataFrame));
    }

    protected abstract ParallelCoordinatesMatrixModel createParallelCoordinatesMatrixModel(final DataFrame dataFrame);

    protected abstract ParallelCoordinatesMatrixView createView();

    public ParallelCoordinatesMatrixModel getModel() {
        return model;
    }

    @Override
    public void setModel(final ParallelCoordinatesMatrixModel model) {
        if (this.model != model) {
            this.model = model;
            if (view != null) {
                view.setModel(model);
            }
        }
    }

    @Override
    public ParallelCoordinatesMatrixView<Component, Color> getView() {
        return view;
    }

    public void setView(final ParallelCoordinatesMatrixView<Component, Color> view) {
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

}
