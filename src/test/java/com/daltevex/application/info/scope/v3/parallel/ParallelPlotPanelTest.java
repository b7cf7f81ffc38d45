package com.daltevex.application.info.scope.v3.parallel;

import static com.daltevex.data.MutableDataTables.table;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.application.info.scope.v3.color.DefaultColorScheme;
import com.daltevex.application.info.scope.v3.filter.DefaultRowFilter;
import com.daltevex.application.info.scope.v3.permutation.MoveToFrontPermutation;
import com.daltevex.application.info.scope.v3.selection.DefaultSelectionModel;
import com.daltevex.application.info.scope.v3.value.DefaultValueModel;
import com.daltevex.color.ColorModel;
import com.daltevex.color.ColorModelArray;
import com.daltevex.color.RGBColorModel;
import com.daltevex.data.MutableDataTable;
import com.daltevex.data.matrix.TableMatrix;
import com.daltevex.data.properties.PropertyStoreImpl;
import com.daltevex.util.java2d.SimpleRenderingHintsModel;
import com.daltevex.util.range.IntervalRange;

import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The lines between two axes of the parallel view: each row's line is counted in the density
 * layer of the rows that pass the filter, or in the layer of the filtered rows.
 */
class ParallelPlotPanelTest {

    @Test
    void filteredRowsAreCountedApartFromTheVisibleOnes() throws Exception {
        MutableDataTable data = table(new Object[] {"low", "high"}, new Class[] {Double.class, Double.class},
                new Object[][] {{0.0, 10.0}, {10.0, 0.0}, {5.0, 5.0}});
        TableMatrix matrix = new TableMatrix(data);
        // Low becomes the left axis and high the right, both mapped over [0,10].
        ParallelMatrix lines = new ParallelMatrix(matrix, "low", "high", new IntervalRange(0, 10), new IntervalRange(0, 10));
        DefaultRowFilter filter = new DefaultRowFilter(data);
        // Row 1 fails the filter, so its line belongs in the filtered layer.
        filter.addFilter(this, 1);
        PropertyStoreImpl properties = new PropertyStoreImpl();
        ColorModelArray colors = new ColorModelArray(new ColorModel[] {new RGBColorModel(255, 0, 0), new RGBColorModel(0, 0, 255)});

        ParallelPlotPanel panel = new ParallelPlotPanel(null, lines, new DefaultColorScheme(data, filter, colors, properties, 3),
                new DefaultSelectionModel(data), filter, new MoveToFrontPermutation(3), new DefaultValueModel(), properties,
                new SimpleRenderingHintsModel());
        // A new size rebuilds the buffers through the panel's resize listener, on the event thread.
        SwingUtilities.invokeAndWait(() -> panel.setSize(23, 13));
        // The empty task waits until anything the resize posted to the event queue has run.
        SwingUtilities.invokeAndWait(() -> { });

        // Row 0 runs from the bottom left (value 0) to the top right (value 10); row 1, which the
        // filter hides, crosses it the other way.
        LineSegment rising = panel.getLine(0);
        // At 23 by 13 pixels, x runs from 0 to 22 and a value v lies at y = 11 - v. For example, 0
        // sits at 11, 5 at 6 and 10 at 1.
        assertEquals(0, rising.getX1());
        assertEquals(11, rising.getY1());
        assertEquals(22, rising.getX2());
        assertEquals(1, rising.getY2());
        assertEquals(1, panel.visibleLayer.getCount(0, 11));
        assertEquals(0, panel.filteredLayer.getCount(0, 11));
        LineSegment falling = panel.getLine(1);
        // Row 1 starts at value 10, at (0,1), and is counted only where the filtered rows go.
        assertEquals(1, panel.filteredLayer.getCount(falling.getX1(), falling.getY1()));
        assertEquals(0, panel.visibleLayer.getCount(falling.getX1(), falling.getY1()));
        // Both visible lines pass through the middle of the plot.
        assertTrue(panel.visibleLayer.getCount(11, 6) >= 2);
        panel.dispose();
    }

    @Test
    void hoverTakesTheRowWhoseLineIsNearestNotItsExtension() throws Exception {
        MutableDataTable data = table(new Object[] {"low", "high"}, new Class[] {Double.class, Double.class},
                new Object[][] {{10.0, 5.0}, {2.0, 2.0}});
        DefaultRowFilter filter = new DefaultRowFilter(data);
        PropertyStoreImpl properties = new PropertyStoreImpl();
        ParallelMatrix lines = new ParallelMatrix(new TableMatrix(data), "low", "high", new IntervalRange(0, 10), new IntervalRange(0, 10));
        DefaultValueModel hover = new DefaultValueModel();
        ParallelPlotPanel panel = new ParallelPlotPanel(null, lines, new DefaultColorScheme(data, filter,
                new ColorModelArray(new ColorModel[] {new RGBColorModel(255, 0, 0)}), properties, 2),
                new DefaultSelectionModel(data), filter, new MoveToFrontPermutation(2), hover, properties, new SimpleRenderingHintsModel());
        // The instance is not kept. Building it is what connects mouse moves on the panel to the
        // hover model.
        new ParallelHitTester(panel, lines, new DefaultSelectionModel(data), filter, hover);
        // At 403 high a value v lies at y = 401 - 40v. Row 0 goes from 10 to 5 (y 1 to 201), and
        // row 1 stays at 2 (y 321).
        SwingUtilities.invokeAndWait(() -> panel.setSize(23, 403));
        SwingUtilities.invokeAndWait(() -> { });
        // Row 0 runs from (0,1) to (22,201), row 1 lies flat at y 321. Below the end of row 0, at
        // (22,361), row 1 is 40 pixels away; row 0 is 160 away, though its extension passes closer.
        SwingUtilities.invokeAndWait(() -> panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_MOVED, 0, 0, 22, 361, 0, false)));
        // The hover model holds the row index.
        assertEquals(1, hover.getValue());
        panel.dispose();
    }
}
