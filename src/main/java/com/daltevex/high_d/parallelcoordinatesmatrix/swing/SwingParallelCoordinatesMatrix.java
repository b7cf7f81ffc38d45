/*
 * Binds the toolkit-neutral parallel coordinates matrix to Swing. The no-argument constructor
 * builds a Swing view and gives it the inherited license model. The other constructors run it
 * first and then install a model, either given or built from a data frame with the Swing color map
 * and component factories. The native component is the view's own, so it can go straight into a
 * Swing container.
 */
package com.daltevex.high_d.parallelcoordinatesmatrix.swing;

import com.daltevex.colormap.ColorMapFactory;
import com.daltevex.colormap.swing.SwingColorMapFactory;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.high_d.parallelcoordinatesmatrix.AbstractParallelCoordinatesMatrix;
import com.daltevex.high_d.parallelcoordinatesmatrix.DefaultParallelCoordinatesMatrixModel;
import com.daltevex.high_d.parallelcoordinatesmatrix.ParallelCoordinatesMatrixModel;
import com.daltevex.high_d.parallelcoordinatesmatrix.ParallelCoordinatesMatrixView;
import com.daltevex.molap.dataframe.DataFrame;

import java.awt.Color;

import javax.swing.JComponent;

/**
 * A Java Swing parallel coordinates matrix component.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class SwingParallelCoordinatesMatrix<R, C> extends AbstractParallelCoordinatesMatrix<JComponent, Color, R, C> {

    public SwingParallelCoordinatesMatrix() {
        view = createView();
        view.setLicenseModel(licenseModel);
    }

    // Runs this() first, so the view and its license model are in place before the model is set.
    public SwingParallelCoordinatesMatrix(ParallelCoordinatesMatrixModel model) {
        this();
        setModel(model);
    }

    public SwingParallelCoordinatesMatrix(DataFrame dataFrame) {
        this();
        setModel(createParallelCoordinatesMatrixModel(dataFrame));
    }

    @Override
    protected ParallelCoordinatesMatrixModel createParallelCoordinatesMatrixModel(DataFrame dataFrame) {
        return new DefaultParallelCoordinatesMatrixModel(dataFrame, (ColorMapFactory) SwingColorMapFactory.getInstance(), (CPFactory) SwingFactory.getInstance());
    }

    @Override
    protected ParallelCoordinatesMatrixView createView() {
        return new SwingParallelCoordinatesMatrixView<R, C>();
    }

    @Override
    public JComponent getNativeComponent() {
        // Reads the view field on each call instead of keeping a copy of its component.
        return view.getNativeComponent();
    }
}
