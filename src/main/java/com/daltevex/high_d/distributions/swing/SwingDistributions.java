/*
 * Builds a Swing distributions component from the shared abstract base. A Swing view and its
 * controller are made first, and the model comes afterwards, either given directly or built from a
 * data frame.
 */
package com.daltevex.high_d.distributions.swing;

import com.daltevex.colormap.ColorMapFactory;
import com.daltevex.colormap.swing.SwingColorMapFactory;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.high_d.distributions.AbstractDistributions;
import com.daltevex.high_d.distributions.DefaultDistributionsModel;
import com.daltevex.high_d.distributions.DistributionsController;
import com.daltevex.high_d.distributions.DistributionsModel;
import com.daltevex.high_d.distributions.DistributionsView;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.subset.SubsetDataFrame;

import java.awt.Color;

import javax.swing.JComponent;

/**
 * A Java Swing distributions component: one histogram per axis.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class SwingDistributions<Row, Column, Value, Bin> extends AbstractDistributions<JComponent, Color, Row, Column, Value, Bin> {

    // The view must exist before the controller, since the controller is built around it; the
    // inherited license model is handed to the view in between.
    public SwingDistributions() {
        view = (DistributionsView) createView();
        view.setLicenseModel(licenseModel);
        controller = createController(view);
    }

    // Delegates to the no-argument constructor first, so the view and controller already exist
    // when the model is set.
    public SwingDistributions(DistributionsModel<Color, Row, Column, Value, Bin> model) {
        this();
        setModel(model);
    }

    // Goes through the inherited load path with the frame once the view and controller are in
    // place.
    public SwingDistributions(DataFrame dataFrame) {
        this();
        load(dataFrame);
    }

    @Override
    protected DistributionsModel<Color, Row, Column, Value, Bin> createModel(DataFrame dataFrame) {
        // The model reads the full frame and also a SubsetDataFrame wrapping the same frame, with
        // the Swing factories supplying platform drawing and color maps.
        return new DefaultDistributionsModel((CPFactory) SwingFactory.getInstance(), (ColorMapFactory) SwingColorMapFactory.getInstance(), dataFrame, new SubsetDataFrame(dataFrame));
    }

    @Override
    protected DistributionsView<JComponent, Color, Row, Column, ?, ?> createView() {
        return new SwingDistributionsView<Row, Column, Value, Bin>();
    }

    @Override
    protected DistributionsController createController(DistributionsView view) {
        // The raw view type is accepted here because the base class declares the factory with an
        // unparameterised view.
        return new SwingDistributionsController<Row, Column, Value, Bin>(view);
    }

    @Override
    public JComponent getNativeComponent() {
        return view.getNativeComponent();
    }
}
