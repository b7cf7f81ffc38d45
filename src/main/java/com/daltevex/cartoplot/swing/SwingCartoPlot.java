/*
 * Assembles a Swing carto plot by building a view and its controller, then placing the view's
 * native component inside an overlay container that callers embed. Data arrives as a model, a
 * table model or a data frame. Tables are wrapped in a data frame, and frames become a default
 * model with Swing color maps and georeferencing. The license is held statically and handed to
 * each view only at construction, so setLicenseKey must run before a plot is created. main shows
 * the whole path in a window.
 */
package com.daltevex.cartoplot.swing;

import com.daltevex.application.ApplicationModel;
import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.cartoplot.AbstractCartoPlot;
import com.daltevex.cartoplot.CartoPlotController;
import com.daltevex.cartoplot.CartoPlotModel;
import com.daltevex.cartoplot.CartoPlotView;
import com.daltevex.cartoplot.DefaultCartoPlotModel;
import com.daltevex.cartoplot.swing.georeferencing.SwingGeoReferencingServiceFactory;
import com.daltevex.colormap.swing.SwingColorMapFactory;
import com.daltevex.helper.TableHelper;
import com.daltevex.license.SimpleLicenseModel;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.DefaultDataFrame;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.OverlayLayout;
import javax.swing.table.TableModel;

public class SwingCartoPlot<R, C> extends AbstractCartoPlot<JComponent, java.awt.Color, R, C> {

    /**
     * Outer container returned to callers; it holds the view's own component as its single child.
     */
    private final JComponent nativeComponent;

    public SwingCartoPlot() {
        nativeComponent = new JComponent() {
        };
        // OverlayLayout stacks children on top of each other, so further layers added later would
        // draw over the view.
        nativeComponent.setLayout(new OverlayLayout(nativeComponent));

        // The view is created before the controller because createController needs it, and the
        // license must be set before any data is loaded.
        view = createView();
        view.setLicenseModel(licenseModel);
        controller = createController(view);

        // The view's native component is typed generically, so it is cast to an AWT Component
        // before being added.
        nativeComponent.add((Component) view.getNativeComponent());
        nativeComponent.validate();
    }

    /**
     * Creates a carto plot based on the specified model.
     *
     * @param model carto plot model
     */
    public SwingCartoPlot(CartoPlotModel model) {
        // Delegating to this() first guarantees the view and controller exist before the model is
        // installed.
        this();
        setModel(model);
    }

    /**
     * Creates a carto plot based on the specified table model.
     *
     * @param tableModel a table model as a matrix of rows and columns
     */
    public SwingCartoPlot(TableModel tableModel) {
        this();
        load(tableModel);
    }

    /**
     * Creates a carto plot based on the specified data frame.
     *
     * @param cartoFrame a data frame
     */
    public SwingCartoPlot(DataFrame cartoFrame) {
        this();
        load(cartoFrame);
    }

    public static void setLicenseKey(String user, String textualKey) {
        ApplicationModel model = ApplicationModelFactory.CARTOPLOT_API;
        // Only views created after this call receive the new license, because the constructor
        // reads the static field once.
        licenseModel = new SimpleLicenseModel(model, user, textualKey);
    }

    void load(TableModel tableModel) {
        setModel(createModel(tableModel));
    }

    @Override
    public SwingCartoPlotView getView() {
        // The cast holds while createView returns a SwingCartoPlotView; an override returning
        // another view type would fail here.
        return (SwingCartoPlotView) view;
    }

    protected CartoPlotModel createModel(TableModel tableModel) {
        // A table model is wrapped as a data frame so tables and frames share one model-building
        // path.
        DefaultDataFrame cartoFrame = new DefaultDataFrame(tableModel);
        return createModel(cartoFrame);
    }

    protected CartoPlotModel<java.awt.Color, R, C> createModel(DataFrame cartoFrame) {
        // The georeferencing service is picked from the given data frame, so each data set may get
        // a different default.
        CartoPlotModel model = new DefaultCartoPlotModel(
                cartoFrame,
                SwingColorMapFactory.getInstance(),
                SwingGeoReferencingServiceFactory.getInstance(cartoFrame).getDefault());

        return model;
    }

    @Override
    protected SwingCartoPlotView createView() {
        SwingCartoPlotView view = new SwingCartoPlotView();
        return view;
    }

    protected CartoPlotController createController(CartoPlotView view) {
        // The controller takes the finished view, which is why it is built only after createView.
        CartoPlotController controller = new SwingCartoPlotController<>(view);
        return controller;
    }

    public JComponent getNativeComponent() {
        return nativeComponent;
    }

    public static void main(String[] args) {
        setLicenseKey("Sample Licensee", "XXXXX-XXXXX-XXXXX-XXXXX-XXXXX-XXXXX");

        // Create table model
        TableModel tableModel = TableHelper.createRandomCartoTableModel(3, 10000, 10);

        // Create carto plot
        SwingCartoPlot scatterPlot = new SwingCartoPlot(tableModel);
        scatterPlot.getModel();

        ApplicationModel applicationModel = ApplicationModelFactory.HIGHD_API_V1;

        JFrame frame = new JFrame(applicationModel.getName() + " " + applicationModel.getVersion() + ", Copyright (c) " + applicationModel.getCopyright() + " " + applicationModel.getEdition());
        frame.setSize(600, 600);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        // The plot itself is not a Swing component, so its panel wrapper is what gets added to the
        // content pane.
        frame.getContentPane().add(new SwingCartoPlotPanel(scatterPlot));

        // Passing null centres the frame on the screen.
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
    }

}
