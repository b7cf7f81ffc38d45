package com.daltevex.trenddisplay;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daltevex.common.interval.MutableBoundedInterval;
import com.daltevex.molap.dataframe.DefaultDataFrame;
import com.daltevex.trenddisplay.timeseriesplot.TimeSeriesPlot;
import com.daltevex.trenddisplay.timeseriesplot.TimeSeriesPlotView;
import javax.swing.table.DefaultTableModel;
import org.junit.jupiter.api.Test;

class SwingTrendDisplayFactoryTest {

    /** The plot of a new document spans the time and values of the first two numeric columns. */
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void timeSeriesPlotShowsTheWholeDataRange() {
        DefaultTableModel table = new DefaultTableModel(new Object[][]{
                {"North", 1, 10.0}, {"North", 4, 17.0}, {"South", 1, 5.0}, {"South", 3, 12.0}},
                new Object[]{"Name", "Day", "Sales"}) {
            @Override
            public Class<?> getColumnClass(int column) {
                return column == 0 ? String.class : column == 1 ? Integer.class : Double.class;
            }
        };
        SwingTrendDisplayFactory factory = new SwingTrendDisplayFactory(new DefaultDataFrame<>(table), null);
        TimeSeriesPlot plot = factory.createTimeSeriesPlot();
        TimeSeriesPlotView view = plot.getView();

        MutableBoundedInterval x = view.getXRangeModel();
        assertEquals(1.0, x.getStart(), 1e-9);
        assertEquals(3.0, x.getExtent(), 1e-9);
        MutableBoundedInterval y = view.getYRangeModel();
        assertEquals(5.0, y.getStart(), 1e-9);
        assertEquals(12.0, y.getExtent(), 1e-9);
    }
}
