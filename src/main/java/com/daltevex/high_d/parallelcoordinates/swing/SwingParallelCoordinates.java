/*
 * Wraps a parallel coordinates view and its controller in one Swing container. The no-argument
 * constructor builds the view, gives it the license model, creates a controller bound to that view
 * and installs the view's component into the container. The model and data-frame constructors run
 * that setup first and then set the model or load the data. setView swaps the view's component
 * inside the container, and main shows a demo on random data in a scrolling frame.
 */
package com.daltevex.high_d.parallelcoordinates.swing;

import com.daltevex.application.ApplicationModel;
import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.colormap.ColorMapFactory;
import com.daltevex.colormap.swing.SwingColorMapFactory;
import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.crossplatform.swing.AbstractSwingComponent;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.high_d.axis.Alignment;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.high_d.parallelcoordinates.AbstractParallelCoordinates;
import com.daltevex.high_d.parallelcoordinates.DefaultParallelCoordinatesModel;
import com.daltevex.high_d.parallelcoordinates.ParallelCoordinates;
import com.daltevex.high_d.parallelcoordinates.ParallelCoordinatesController;
import com.daltevex.high_d.parallelcoordinates.ParallelCoordinatesModel;
import com.daltevex.high_d.parallelcoordinates.ParallelCoordinatesView;
import com.daltevex.high_d.parallelcoordinates.geometry.Geometry;
import com.daltevex.igraphics.colortheme.DarkColorTheme;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.java.JavaDataFrameFactory;
import com.daltevex.order.MutableVisibleOrder;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.OverlayLayout;
import javax.swing.SwingUtilities;

/**
 * A Java Swing parallel coordinates component.
 *
 */
public class SwingParallelCoordinates<R, C> extends AbstractParallelCoordinates<JComponent, Color, R, C> {

    /**
     * JComponent is abstract, so an empty anonymous subclass gives a plain container; setView
     * keeps the current view's component as its child.
     */
    private final JComponent nativeComponent = new JComponent() {};

    public SwingParallelCoordinates() {
        // OverlayLayout stacks children on top of each other and must be in place before setView
        // adds the view's component.
        nativeComponent.setLayout(new OverlayLayout(nativeComponent));
        // The view must exist before the controller, because the controller registers its
        // listeners on the view it is given.
        view = createView();
        view.setLicenseModel(licenseModel);
        controller = createController(view);
        // Passing the view through setView adds its component to the container and records it in
        // the superclass.
        setView(view);
    }

    public SwingParallelCoordinates(ParallelCoordinatesModel model) {
        // Chaining to the no-argument constructor ensures the view and controller exist before the
        // model is set.
        this();
        setModel(model);
    }

    public SwingParallelCoordinates(DataFrame dataFrame) {
        this();
        load(dataFrame);
    }

    public void setStyleClass(String... styleClasses) {
        AbstractSwingComponent.setStyleClass(this, styleClasses);
    }

    @Override
    public void setView(ParallelCoordinatesView<JComponent, Color, R, C> view) {
        // Removing the previous view's component keeps the overlay from holding two views at once.
        if (getView() != null) {
            nativeComponent.remove((Component) getView().getNativeComponent());
        }
        super.setView(view);
        if (getView() != null) {
            nativeComponent.add((Component) getView().getNativeComponent());
        }
        // revalidate makes Swing recompute the layout after the child has changed.
        nativeComponent.revalidate();
    }

    protected ParallelCoordinatesModel<Color, R, C> createModel(final DataFrame dataFrame) {
        // Builds the default model from the Swing color map factory and the Swing cross-platform
        // factory; the raw casts bridge the generic type parameters.
        return (ParallelCoordinatesModel) new DefaultParallelCoordinatesModel((ColorMapFactory) SwingColorMapFactory.getInstance(), (CPFactory) SwingFactory.getInstance(), dataFrame);
    }

    protected ParallelCoordinatesView<JComponent, Color, R, C> createView() {
        // Factory hooks such as this and createController let a subclass supply its own view or
        // controller, since the constructor calls them.
        return new SwingParallelCoordinatesView<>();
    }

    protected ParallelCoordinatesController createController(final ParallelCoordinatesView view) {
        return new SwingParallelCoordinatesController<>(view);
    }


    @Override
    public JComponent getNativeComponent() {
        return nativeComponent;
    }

    public static void main(final String[] args) {
        // A license key has to be set before any component is constructed in this demo.
        setLicenseKey("Example Licensee", "XXXXX-XXXXX-XXXXX-XXXXX-XXXXX-XXXXX");

        final DataFrame dataFrame = JavaDataFrameFactory.getInstance().createRandomDataFrame(3, 10000, 100);
        final ParallelCoordinates<JComponent, Color, Integer, String> parallelCoordinates = new SwingParallelCoordinates<>(dataFrame);

        // Axis order comes from the root group of the axis group hierarchy.
        final MutableVisibleOrder<AxisModel<Integer, String>> axisOrder = ((AxisGroupModel) parallelCoordinates.getModel().getAxisHierarchy().getAxisGroupHierarchy().getRoot()).getAxisOrder();
        // iterableAll includes hidden axes, so this loop makes every axis in the root group
        // visible.
        for (final AxisModel axisModel : axisOrder.iterableAll()) {
            axisOrder.setVisible(axisModel, true);
        }

        parallelCoordinates.getModel();
        // Display options are set on the view before the frame is shown.
        parallelCoordinates.getView().getGeometry().setValue(Geometry.Polycurves);
    	parallelCoordinates.getView().getColorTheme().setValue(new DarkColorTheme(SwingFactory.getInstance()));
        parallelCoordinates.getView().getRendering().setValue(CPCanvas.Rendering.Density);
        parallelCoordinates.getView().setShowTiming(true);
        parallelCoordinates.getView().getAlignment().setValue(Alignment.Center);

        // Swing components must be created and shown on the event dispatch thread, so the frame is
        // built inside invokeLater.
        SwingUtilities.invokeLater(new Runnable() {

            @Override

            public void run() {

                final ApplicationModel applicationModel = ApplicationModelFactory.HIGHD_API_V1;

                final JFrame frame = new JFrame(applicationModel.getName() + " " + applicationModel.getVersion() + ", Copyright (c) " + applicationModel.getCopyright() + " " + applicationModel.getEdition());

                frame.setSize(800, 400);

                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

                // The scroll pane lets the chart scroll when it is larger than the 800 by 400
                // frame.
                final JScrollPane scrollPane = new JScrollPane(parallelCoordinates.getNativeComponent());

				frame.getContentPane().add(scrollPane);

                // Passing null centers the frame on the screen.
                frame.setLocationRelativeTo(null);

                // Display the window.

                frame.setVisible(true);

            }

        });
    }
}
