/*
 * Binds the toolkit-neutral scatter plot matrix to Swing. The no-argument constructor builds a
 * Swing view, gives it the inherited license model, then creates a Swing controller over that
 * view. The other constructors run it first and then either set a given model or load a data
 * frame, whose model is built with the Swing component factory. The native component is the view's
 * own.
 */
package com.daltevex.high_d.scatterplotmatrix.swing;

import com.daltevex.crossplatform.CPFactory;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.high_d.scatterplotmatrix.AbstractScatterPlotMatrix;
import com.daltevex.high_d.scatterplotmatrix.DefaultScatterPlotMatrixModel;
import com.daltevex.high_d.scatterplotmatrix.ScatterPlotMatrixController;
import com.daltevex.high_d.scatterplotmatrix.ScatterPlotMatrixModel;
import com.daltevex.high_d.scatterplotmatrix.ScatterPlotMatrixView;
import com.daltevex.molap.dataframe.DataFrame;

import java.awt.Color;

import javax.swing.JComponent;

/**
 * A Java Swing scatter plot matrix component.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class SwingScatterPlotMatrix<R, C> extends AbstractScatterPlotMatrix<JComponent, Color, R, C> {

    public SwingScatterPlotMatrix() {
        view = createView();
        view.setLicenseModel(licenseModel);
        // The controller is made after the view field is set, because it is built over that view.
        controller = createController(view);
    }

    public SwingScatterPlotMatrix(ScatterPlotMatrixModel model) {
        this();
        setModel(model);
    }

    public SwingScatterPlotMatrix(DataFrame dataFrame) {
        this();
        load(dataFrame);
    }

    @Override
    protected ScatterPlotMatrixModel createScatterPlotMatrixModel(DataFrame dataFrame) {
        return new DefaultScatterPlotMatrixModel(dataFrame, (CPFactory) SwingFactory.getInstance());
    }

    @Override
    protected ScatterPlotMatrixView createView() {
        return new SwingScatterPlotMatrixView<R, C>();
    }

    @Override
    protected ScatterPlotMatrixController createController(ScatterPlotMatrixView view) {
        return new SwingScatterPlotMatrixController<R, C>(view);
    }

    @Override
    public JComponent getNativeComponent() {
        return view.getNativeComponent();
    }
}
