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
        ParallelMatrix lines = new ParallelMatrix(matrix, "low", "high", new IntervalRange(0, 10), new IntervalRange(0, 10));
        DefaultRowFilter filter = new DefaultRowFilter(data);
        filter.addFilter(this, 1);
        PropertyStoreImpl properties = new PropertyStoreImpl();
        ColorModelArray colors = new ColorModelArray(new ColorModel[] {new RGBColorModel(255, 0, 0), new RGBColorModel(0, 0, 255)});

        ParallelPlotPanel panel = new ParallelPlotPanel(null, lines, new DefaultColorScheme(data, filter, colors, properties, 3),
                new DefaultSelectionModel(data), filter, new MoveToFrontPermutation(3), new DefaultValueModel(), properties,
                new SimpleRenderingHintsModel());
        // A new size rebuilds the buffers through the panel's resize listener, on the event thread.
        SwingUtilities.invokeAndWait(() -> panel.setSize(23, 13));
        SwingUtilities.invokeAndWait(() -> { });

        // Row 0 runs from the bottom left (value 0) to the top right (value 10); row 1, which the
        // filter hides, crosses it the other way.
        LineSegment rising = panel.getLine(0);
        assertEquals(0, rising.getX1());
        assertEquals(11, rising.getY1());
        assertEquals(22, rising.getX2());
        assertEquals(1, rising.getY2());
        assertEquals(1, panel.visibleLayer.getCount(0, 11));
        assertEquals(0, panel.filteredLayer.getCount(0, 11));
        LineSegment falling = panel.getLine(1);
        assertEquals(1, panel.filteredLayer.getCount(falling.getX1(), falling.getY1()));
        assertEquals(0, panel.visibleLayer.getCount(falling.getX1(), falling.getY1()));
        // Both visible lines pass through the middle of the plot.
        assertTrue(panel.visibleLayer.getCount(11, 6) >= 2);
        panel.dispose();
    }
}
