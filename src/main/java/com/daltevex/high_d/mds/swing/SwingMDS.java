/*
 * Builds a Java Swing multidimensional scaling plot by joining a Swing scatter plot view and
 * controller to an MDS model. The no-argument constructor creates the view and controller. The
 * other constructors call it first, then either hand over a ready model or load a data frame.
 * createModel builds the model from the Swing platform and color map factories, a Java matrix
 * operations factory and a Swing executor. getNativeComponent returns the view's Swing component
 * so it can be placed in a window.
 */
package com.daltevex.high_d.mds.swing;

import com.daltevex.colormap.ColorMapFactory;
import com.daltevex.colormap.swing.SwingColorMapFactory;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.crossplatform.swing.SwingExecutor;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.high_d.mds.AbstractMDS;
import com.daltevex.high_d.mds.MDSScatterPlotModel;
import com.daltevex.high_d.mds.tsne.JavaMatrixOperationsFactory;
import com.daltevex.high_d.scatterplot.ScatterPlotController;
import com.daltevex.high_d.scatterplot.ScatterPlotModel;
import com.daltevex.high_d.scatterplot.ScatterPlotView;
import com.daltevex.high_d.scatterplot.swing.SwingScatterPlotController;
import com.daltevex.high_d.scatterplot.swing.SwingScatterPlotView;
import com.daltevex.molap.dataframe.DataFrame;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JComponent;

/**
 * A Java Swing multidimensional scaling plot: a scatter plot of the positions its engine computes.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class SwingMDS<Row, Column> extends AbstractMDS<JComponent, Color, Font, Row, Column> {

    /**
     * The view is built without a model; setModel hands it the model later.
     */
    public SwingMDS() {
        view = createView();
        // The view takes the license model held by the base class before the controller exists.
        view.setLicenseModel(licenseModel);
        // The controller is built around the finished view, so the view must be created first.
        controller = createController(view);
    }

    public SwingMDS(MDSScatterPlotModel<Color, Row, Column> model) {
        // this() runs first so the view and controller exist before the model reaches them.
        this();
        setModel(model);
    }

    public SwingMDS(DataFrame dataFrame) {
        this();
        load(dataFrame);
    }

    /**
     * The scatter plot form of setModel takes only MDS models.
     */
    @Override
    public void setModel(ScatterPlotModel<Color, Row, Column> model) {
        // The cast throws ClassCastException for any model that is not an MDS model.
        setModel((MDSScatterPlotModel<Color, Row, Column>) model);
    }

    @Override
    protected MDSScatterPlotModel<Color, Row, Column> createModel(DataFrame dataFrame) {
        // Each call builds a new executor, while the factories come from getInstance.
        return new MDSScatterPlotModel(dataFrame, (CPFactory) SwingFactory.getInstance(), (ColorMapFactory) SwingColorMapFactory.getInstance(), JavaMatrixOperationsFactory.getInstance(), new SwingExecutor());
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
        return view.getNativeComponent();
    }
}
