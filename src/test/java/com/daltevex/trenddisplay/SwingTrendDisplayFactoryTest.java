/*
 * Tests the time series plot that a Swing trend display factory creates over a small sales table.
 * It covers the plot's first ranges, what happens when its model is removed, how the settings
 * change its ranges and drawing, mouse and key selection, and painting at the left edge. Each test
 * builds the table anew through sales() and takes the plot and its view. For event or paint checks
 * it sizes the component and works on the Swing event thread through invokeAndWait. Ranges are
 * read from the view's x and y range models as a start plus an extent.
 */
package com.daltevex.trenddisplay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.common.interval.MutableBoundedInterval;
import com.daltevex.molap.dataframe.DefaultDataFrame;
import com.daltevex.molap.series.TimeSeries;
import com.daltevex.trenddisplay.timeseriesplot.TimeSeriesPlot;
import com.daltevex.trenddisplay.timeseriesplot.TimeSeriesPlotView;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import org.junit.jupiter.api.Test;

class SwingTrendDisplayFactoryTest {

    /**
     * Builds two series, North and South, each row holding a name, a day and a sales value. Day is
     * typed Integer and Sales Double, so those are the numeric columns.
     */
    private static DefaultDataFrame<Integer, String, Object> sales() {
        DefaultTableModel table = new DefaultTableModel(new Object[][]{
                {"North", 1, 10.0}, {"North", 4, 17.0}, {"South", 1, 5.0}, {"South", 3, 12.0}},
                new Object[]{"Name", "Day", "Sales"}) {
            @Override
            public Class<?> getColumnClass(int column) {
                return column == 0 ? String.class : column == 1 ? Integer.class : Double.class;
            }
        };
        return new DefaultDataFrame<>(table);
    }

    /** The plot of a new document spans the time and values of the first two numeric columns. */
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void timeSeriesPlotShowsTheWholeDataRange() {
        SwingTrendDisplayFactory factory = new SwingTrendDisplayFactory(sales(), null);
        TimeSeriesPlot plot = factory.createTimeSeriesPlot();
        TimeSeriesPlotView view = plot.getView();

        MutableBoundedInterval x = view.getXRangeModel();
        // Days run 1 to 4, so x starts at 1 with extent 3; sales run 5 to 17, so y starts at 5
        // with extent 12.
        assertEquals(1.0, x.getStart(), 1e-9);
        assertEquals(3.0, x.getExtent(), 1e-9);
        MutableBoundedInterval y = view.getYRangeModel();
        assertEquals(5.0, y.getStart(), 1e-9);
        assertEquals(12.0, y.getExtent(), 1e-9);
    }

    /** A plot set to no model lets go of the old one and keeps the ranges it showed. */
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void plotSetToNoModelKeepsItsRanges() {
        TimeSeriesPlot plot = new SwingTrendDisplayFactory(sales(), null).createTimeSeriesPlot();
        TimeSeriesPlotView view = plot.getView();

        plot.setModel(null);

        assertNull(view.getModel());
        // These are the same starts and extents as in the previous test: 1 and 3 on x, 5 and 12 on
        // y.
        assertEquals(1.0, view.getXRangeModel().getStart(), 1e-9);
        assertEquals(3.0, view.getXRangeModel().getExtent(), 1e-9);
        assertEquals(5.0, view.getYRangeModel().getStart(), 1e-9);
        assertEquals(12.0, view.getYRangeModel().getExtent(), 1e-9);
    }

    /**
     * The configuration's settings drive the plot: the relative time mode starts each series at 0,
     * and the stack layout gives each series a band of its own, North below South.
     */
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void plotFollowsTheSettingsAndStacksTheSeriesInBands() throws Exception {
        TrendDisplaySettings settings = new TrendDisplaySettings();
        TimeSeriesPlot plot = new SwingTrendDisplayFactory(sales(), settings).createTimeSeriesPlot();
        TimeSeriesPlotView view = plot.getView();

        ((com.daltevex.common.properties.MutableProperty) settings.getMode()).setValue(TimeSeries.TimeMode.Relative);
        // In relative mode North runs from day 1 to 4 and South from 1 to 3. Both start at 0, and
        // the longer one spans 3.
        assertEquals(0.0, view.getXRangeModel().getStart(), 1e-9);
        assertEquals(3.0, view.getXRangeModel().getExtent(), 1e-9);

        settings.getLayout().setValue(TimeSeriesPlotView.Layout.Stack);
        // In the stack layout y runs 0 to 2, one unit for each of the two series.
        assertEquals(0.0, view.getYRangeModel().getStart(), 1e-9);
        assertEquals(2.0, view.getYRangeModel().getExtent(), 1e-9);

        JComponent component = (JComponent) plot.getNativeComponent();
        BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
        SwingUtilities.invokeAndWait(() -> component.setSize(image.getWidth(), image.getHeight()));
        SwingUtilities.invokeAndWait(() -> {
            Graphics2D g = image.createGraphics();
            component.paint(g);
            g.dispose();
        });
        int[] drawn = new int[2];
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                // A pixel counts as drawn when its lowest byte, the blue channel, is below 250. It
                // is tallied in the upper or lower half of the 100-row image.
                if ((image.getRGB(x, y) & 0xff) < 250) {
                    drawn[y < image.getHeight() / 2 ? 0 : 1]++;
                }
            }
        }
        // Each half must hold at least one drawn pixel, so both series appear in their own bands.
        assertTrue(drawn[0] > 0 && drawn[1] > 0, "lines in the upper and lower band: " + drawn[0] + ", " + drawn[1]);
    }

    /**
     * With the multiple-selection key a click on a series adds its row to the selection, and a
     * rubber band (Alt-drag) adds every row inside the band.
     */
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void multipleSelectionKeyAddsTheClickedRowAndTheRowsOfTheRubberBand() throws Exception {
        TimeSeriesPlot plot = new SwingTrendDisplayFactory(sales(), null).createTimeSeriesPlot();
        TimeSeriesPlotView view = plot.getView();
        JComponent component = (JComponent) plot.getNativeComponent();
        // The menu shortcut key serves as the multiple-selection key; Toolkit gives Ctrl or
        // Command depending on the platform.
        int add = Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx();
        SwingUtilities.invokeAndWait(() -> component.setSize(200, 100));
        SwingUtilities.invokeAndWait(() -> {
            // The row closest to the centre is looked up before the click, so the test can check
            // that this row is the one selected.
            Object row = view.getClosestRow(100, 50);
            mouse(component, MouseEvent.MOUSE_PRESSED, add, 100, 50);
            assertEquals(1, view.getModel().getSelection().getSelectedCount());
            assertTrue(view.getModel().getSelection().isSelected(row));

            view.getModel().getSelection().clearSelection();
            // Alt with the first button down, plus the add key, makes the drag a rubber band that
            // adds rows.
            int band = add | InputEvent.ALT_DOWN_MASK | InputEvent.BUTTON1_DOWN_MASK;
            mouse(component, MouseEvent.MOUSE_PRESSED, band, 0, 0);
            mouse(component, MouseEvent.MOUSE_DRAGGED, band, 5, 5);
            // The band grows from the corner to 199 by 99, the far corner of the 200 by 100
            // component, so all four rows fall inside it.
            mouse(component, MouseEvent.MOUSE_DRAGGED, band, 199, 99);
            assertEquals(4, view.getModel().getSelection().getSelectedCount());
            for (int r = 0; r < 4; r++) {
                assertTrue(view.getModel().getSelection().isSelected(r));
            }
        });
    }

    /** With Shift held on the focused plot, a drag draws a rubber band that selects the rows inside it. */
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void aDragWithShiftHeldDrawsARubberBandThatSelectsItsRows() throws Exception {
        TimeSeriesPlot plot = new SwingTrendDisplayFactory(sales(), null).createTimeSeriesPlot();
        TimeSeriesPlotView view = plot.getView();
        JComponent component = (JComponent) plot.getNativeComponent();
        SwingUtilities.invokeAndWait(() -> component.setSize(200, 100));
        SwingUtilities.invokeAndWait(() -> {
            KeyEvent shift = new KeyEvent(component, KeyEvent.KEY_PRESSED, 0, InputEvent.SHIFT_DOWN_MASK, KeyEvent.VK_SHIFT, KeyEvent.CHAR_UNDEFINED);
            for (KeyListener listener : component.getKeyListeners()) {
                // Shift is handed to each key listener directly before the mouse drag.
                listener.keyPressed(shift);
            }
            int band = InputEvent.SHIFT_DOWN_MASK | InputEvent.BUTTON1_DOWN_MASK;
            mouse(component, MouseEvent.MOUSE_PRESSED, band, 0, 0);
            mouse(component, MouseEvent.MOUSE_DRAGGED, band, 5, 5);
            mouse(component, MouseEvent.MOUSE_DRAGGED, band, 199, 99);
            // The band covers the whole plot, so all four rows are selected.
            assertEquals(4, view.getModel().getSelection().getSelectedCount());
        });
    }

    /**
     * Dispatches a first-button mouse event with a click count of 1 at the given point and
     * modifiers.
     */
    private static void mouse(JComponent component, int id, int modifiers, int x, int y) {
        component.dispatchEvent(new MouseEvent(component, id, 0, modifiers, x, y, 1, false, MouseEvent.BUTTON1));
    }

    /** Zoomed so that the first samples land on the plot's left edge, no line runs up from them to the top. */
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void firstSampleOnTheLeftEdgeDrawsNoLineToTheTop() throws Exception {
        TimeSeriesPlot plot = new SwingTrendDisplayFactory(sales(), null).createTimeSeriesPlot();
        // 200 pixels less 8-pixel margins leave 184 for 2 days: day 1 falls 8 pixels left of the margin, on column 0
        plot.getView().getXRangeModel().setValue(1 + 8 * 2.0 / 184, 2.0);
        JComponent component = (JComponent) plot.getNativeComponent();
        BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
        SwingUtilities.invokeAndWait(() -> component.setSize(200, 100));
        SwingUtilities.invokeAndWait(() -> component.print(image.getGraphics()));
        // Rows 0 to 39 of column 0 must keep a blue value of 250 or more, so no line climbs from
        // the first samples toward the top.
        for (int y = 0; y < 40; y++) {
            assertTrue((image.getRGB(0, y) & 0xff) >= 250, "column 0 drawn at row " + y);
        }
    }
}
