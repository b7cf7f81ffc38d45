/*
 * Builds a Java Swing scatter plot that joins a Swing view and controller to a model kept by the
 * base class. The no-argument constructor creates the view and controller. The other constructors
 * call it first, then either set a given model or load a data frame. createModel wraps the data
 * frame in a default scatter plot model that uses the Swing platform and color map factories.
 */
package com.daltevex.high_d.scatterplot.swing;

import com.daltevex.colormap.ColorMapFactory;
import com.daltevex.colormap.swing.SwingColorMapFactory;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.high_d.scatterplot.AbstractScatterPlot;
import com.daltevex.high_d.scatterplot.DefaultScatterPlotModel;
import com.daltevex.high_d.scatterplot.ScatterPlotController;
import com.daltevex.high_d.scatterplot.ScatterPlotModel;
import com.daltevex.high_d.scatterplot.ScatterPlotView;
import com.daltevex.molap.dataframe.DataFrame;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JComponent;

/**
 * A Java Swing scatter plot component.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class SwingScatterPlot<Row, Column> extends AbstractScatterPlot<JComponent, Color, Font, Row, Column> {

    /**
     * The view is built without a model; setModel hands it the model later.
     */
    public SwingScatterPlot() {
        view = createView();
        // The view takes the license model from the base class before its controller is built.
        view.setLicenseModel(licenseModel);
        controller = createController(view);
    }

    public SwingScatterPlot(ScatterPlotModel<Color, Row, Column> model) {
        // this() runs first, so setModel finds the view and controller already in place.
        this();
        setModel(model);
    }

    public SwingScatterPlot(DataFrame dataFrame) {
        this();
        load(dataFrame);
    }

    @Override
    protected ScatterPlotModel<Color, Row, Column> createModel(DataFrame dataFrame) {
        // The raw-typed casts compile under the rawtypes and unchecked warnings the class
        // suppresses.
        return new DefaultScatterPlotModel((CPFactory) SwingFactory.getInstance(), (ColorMapFactory) SwingColorMapFactory.getInstance(), dataFrame);
    }

    @Override
    protected ScatterPlotView<JComponent, Color, Font, Row, Column> createView() {
        return new SwingScatterPlotView<Row, Column>();
    }

    @Override
    protected ScatterPlotController createController(ScatterPlotView view) {
        return new SwingScatterPlotController<Row, Column>(view);
    }

    @Override
    public JComponent getNativeComponent() {
        // The component comes from the view, not from this object.
        return view.getNativeComponent();
    }
}
