/*
 * Builds a demo window in which one random data frame feeds a SwingHighDFactory, and that factory
 * creates both a parallel coordinates view and a table lens over the frame. The two views go into
 * tabs of a single JFrame. The constructor does all the work, so main only has to instantiate the
 * class.
 */
package com.daltevex.high_d.swing;

import com.daltevex.application.ApplicationModel;
import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.high_d.axis.Alignment;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.high_d.parallelcoordinates.ParallelCoordinates;
import com.daltevex.high_d.tablelens.TableLens;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.java.JavaDataFrameFactory;
import com.daltevex.order.MutableVisibleOrder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class SwingApplication {

    public SwingApplication() {
        // The frame is created once and handed to the factory, and both views below read it
        // through that factory.
        DataFrame dataFrame = JavaDataFrameFactory.getInstance().createRandomDataFrame(4, 100000, 10);

        SwingHighDFactory factory = new SwingHighDFactory(dataFrame);

        // Parallel Coordinates

        final ParallelCoordinates<JComponent, Color, Integer, String> parallelCoordinates = factory.createParallelCoordinates();
        // Walks to the root axis group of the parallel coordinates' axis hierarchy and casts its
        // order to a mutable one so that axis visibility can be changed. The cast throws
        // ClassCastException if the root order is not a MutableVisibleOrder.
        final MutableVisibleOrder<AxisModel<Integer, String>> axisOrder = (MutableVisibleOrder<AxisModel<Integer, String>>) ((AxisGroupModel)parallelCoordinates.getModel().getAxisHierarchy().getAxisGroupHierarchy().getRoot()).getAxisOrder();
        // Iterates iterableAll rather than only the visible axes, so axes that start hidden are
        // switched on too.
        for (AxisModel axisModel : axisOrder.iterableAll()) {
            axisOrder.setVisible(axisModel, true);
        }
        parallelCoordinates.getModel();
        // Display options are set through the view's value holders before the component is added
        // to the frame.
        parallelCoordinates.getView().getRendering().setValue(CPCanvas.Rendering.Density);
        parallelCoordinates.getView().setShowTiming(true);
        parallelCoordinates.getView().getAlignment().setValue(Alignment.Center);

        // SwingTableLens

        final TableLens<JComponent, Color, Integer, String> tableLens = factory.createTableLens();
        // Passes the axis at zero-based position 3, which is the fourth axis of the table lens
        // group order, to setOrder. The data frame therefore needs at least four axes, or get(3)
        // fails.
        tableLens.getModel().setOrder(((AxisModel) tableLens.getModel().getAxisGroupModel().getAxisOrder().get(3)));

        final JTabbedPane tabPane = new JTabbedPane();
        // The native components are cast to AWT Component so they can be added as tabs.
        tabPane.add("Parallel Coordinates", (Component) parallelCoordinates.getNativeComponent());
        tabPane.add("TableLens", (Component) tableLens.getNativeComponent());


        final ApplicationModel applicationModel = ApplicationModelFactory.HIGHD_API_V1;
        final JFrame frame = new JFrame();
        frame.setTitle(applicationModel.getName() + " " + applicationModel.getVersion() + ", Copyright (c) " + applicationModel.getCopyright() + " " + applicationModel.getEdition());
        frame.setSize(800, 400);
        final JPanel pane = new JPanel();
        pane.setLayout(new BorderLayout());
        pane.add(tabPane, BorderLayout.CENTER);
        frame.getContentPane().add(pane);
        // The frame is shown only after the tabbed pane is in place, so it appears with both views
        // already attached.
        frame.setVisible(true);

    }

    public static void main(String[] args) {
        new SwingApplication();
    }
}
