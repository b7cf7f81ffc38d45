/*
 * Exercises a parallel-coordinates model over small tables of doubles. It covers how an axis
 * interval filters rows, how the min and max fields of an axis's Swing components write to the
 * axis model and then let it go, and how hiding an axis through the axis order reaches the model's
 * listeners. Each test builds its own table and wraps it in a data frame. It creates the model
 * with the Swing color map and platform factories and looks its axes up by column name in the axis
 * hierarchy.
 */
package com.daltevex.high_d.parallelcoordinates;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daltevex.colormap.ColorMapFactory;
import com.daltevex.colormap.swing.SwingColorMapFactory;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.axis.AxisView;
import com.daltevex.high_d.parallelcoordinates.swing.SwingAxisComponents;
import com.daltevex.molap.dataframe.DefaultDataFrame;

import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

class DefaultParallelCoordinatesModelTest {

    /**
     * Narrowing an axis' interval (as dragging its slider does) filters the rows outside it, and
     * widening it to the whole range lets them through again.
     */
    @Test
    void anAxisIntervalFiltersTheRowsOutsideIt() {
        // DefaultTableModel reports Object for every column; overriding getColumnClass to return
        // Double types all columns as numbers.
        DefaultTableModel table = new DefaultTableModel(new Object[][]{{1.0, 10.0}, {2.0, 20.0}, {3.0, 30.0}, {4.0, 40.0}}, new Object[]{"x", "y"}) {
            @Override
            public Class<?> getColumnClass(int columnIndex) {
                return Double.class;
            }
        };
        DefaultDataFrame<Integer, String, Object> dataFrame = new DefaultDataFrame<>(table);
        DefaultParallelCoordinatesModel<java.awt.Color, Integer, String> model = new DefaultParallelCoordinatesModel<>((ColorMapFactory) SwingColorMapFactory.getInstance(), SwingFactory.getInstance(), dataFrame);
        AxisModel<Integer, String> x = model.getAxisHierarchy().getAxisModel("x");

        // setValue takes a start and an extent, so start 1.5 with extent 1.5 spans 1.5 to 3.0.
        // That holds the rows 2.0 and 3.0 and leaves out 1.0 and 4.0.
        x.getInterval().setValue(1.5, 1.5);

        // Two of the four rows fall outside the interval: the first and the last.
        assertEquals(2, model.getFilter().getFilteredCount());
        assertEquals(true, model.getFilter().isFiltered(dataFrame.getRowKey(0)));
        assertEquals(false, model.getFilter().isFiltered(dataFrame.getRowKey(1)));
        assertEquals(false, model.getFilter().isFiltered(dataFrame.getRowKey(2)));
        assertEquals(true, model.getFilter().isFiltered(dataFrame.getRowKey(3)));

        // Starting at the minimum with extent maximum minus minimum covers the whole range, 1.0 to
        // 4.0 here.
        x.getInterval().setValue(x.getMinimum(), x.getMaximum() - x.getMinimum());

        assertEquals(0, model.getFilter().getFilteredCount());
    }

    /**
     * A maximum typed into an axis's max field becomes the axis's maximum and pulls the interval's
     * end down to it, as a minimum typed into the min field does at the other end.
     */
    @Test
    void theMaxFieldSetsTheAxisMaximum() {
        DefaultTableModel table = new DefaultTableModel(new Object[][]{{1.0}, {2.0}, {3.0}, {4.0}}, new Object[]{"x"}) {
            @Override
            public Class<?> getColumnClass(int columnIndex) {
                return Double.class;
            }
        };
        DefaultParallelCoordinatesModel<java.awt.Color, Integer, String> model = new DefaultParallelCoordinatesModel<>((ColorMapFactory) SwingColorMapFactory.getInstance(), SwingFactory.getInstance(), new DefaultDataFrame<Integer, String, Object>(table));
        AxisModel<Integer, String> x = model.getAxisHierarchy().getAxisModel("x");
        // The components are built around a button for the axis; setting an axis view binds their
        // fields to that view's model, here x.
        SwingAxisComponents components = new SwingAxisComponents(new JButton("x"));
        // The view stub answers getModel with x, has no native component and returns 10 for both
        // track gaps.
        components.setAxisView(new AxisView<JComponent>() {
            public JComponent getNativeComponent() {
                return null;
            }

            public AxisModel getModel() {
                return x;
            }

            public int getBeforeTrackGap() {
                return 10;
            }

            public int getAfterTrackGap() {
                return 10;
            }
        });

        ((JFormattedTextField) components.getMaxLabel()).setValue(3.0);

        // Typing 3.0, below the data's top of 4.0, must both lower the axis maximum and pull the
        // interval's end to 3.0.
        assertEquals(3.0, x.getMaximum(), 1e-9);
        assertEquals(3.0, x.getInterval().getEnd(), 1e-9);
    }

    /** Fields set to no axis keep what they show and no longer follow the axis they showed. */
    @Test
    void axisFieldsSetToNoAxisLetGoOfTheirAxis() {
        DefaultTableModel table = new DefaultTableModel(new Object[][]{{1.0}, {4.0}}, new Object[]{"x"}) {
            @Override
            public Class<?> getColumnClass(int columnIndex) {
                return Double.class;
            }
        };
        DefaultParallelCoordinatesModel<java.awt.Color, Integer, String> model = new DefaultParallelCoordinatesModel<>((ColorMapFactory) SwingColorMapFactory.getInstance(), SwingFactory.getInstance(), new DefaultDataFrame<Integer, String, Object>(table));
        AxisModel<Integer, String> x = model.getAxisHierarchy().getAxisModel("x");
        SwingAxisComponents components = new SwingAxisComponents(new JButton("x"));
        components.setAxisView(new AxisView<JComponent>() {
            public JComponent getNativeComponent() { return null; }
            public AxisModel getModel() { return x; }
            public int getBeforeTrackGap() { return 10; }
            public int getAfterTrackGap() { return 10; }
        });

        // Setting no view detaches the fields before the maximum changes below.
        components.setAxisView(null);
        x.setMaximum(8.0);

        // The field still shows 4.0, the maximum it showed before, and not the new 8.0.
        assertEquals(4.0, ((JFormattedTextField) components.getMaxLabel()).getValue());
    }

    /**
     * An axis hidden in the axis order itself, as the Axes view does, tells the views to lay the
     * axes out again, as setHidden does.
     */
    @Test
    void hidingAnAxisInItsOrderNotifiesTheViews() {
        DefaultTableModel table = new DefaultTableModel(new Object[][]{{1.0, 10.0}, {2.0, 20.0}}, new Object[]{"x", "y"}) {
            @Override
            public Class<?> getColumnClass(int columnIndex) {
                return Double.class;
            }
        };
        DefaultParallelCoordinatesModel<java.awt.Color, Integer, String> model = new DefaultParallelCoordinatesModel<>((ColorMapFactory) SwingColorMapFactory.getInstance(), SwingFactory.getInstance(), new DefaultDataFrame<Integer, String, Object>(table));
        AtomicInteger changes = new AtomicInteger();
        // The listener counts each notification the model sends.
        model.addParallelCoordinatesListener(changes::incrementAndGet);

        // The axis is hidden through the root group's axis order rather than through the model's
        // setHidden.
        model.getAxisHierarchy().getAxisGroupHierarchy().getRoot().getAxisOrder().setVisible(model.getAxisHierarchy().getAxisModel("x"), false);

        assertEquals(true, model.isHidden(model.getAxisHierarchy().getAxisModel("x")));
        // Exactly one notification is expected for the one hide.
        assertEquals(1, changes.get());
    }
}
