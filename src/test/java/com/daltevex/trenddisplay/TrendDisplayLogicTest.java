/*
 * Builds a small table of sales per region and day, points the trend display settings at its time
 * and id columns, and checks the master data frame the logic derives from it. That frame has one
 * row per id, the earliest and latest time, and each numeric column folded into a time series
 * sorted by time. The settings are set after the logic is built, so the master frame reflects
 * values chosen later.
 */
package com.daltevex.trenddisplay;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daltevex.colormap.swing.SwingColorMapFactory;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.molap.aggregates.cube.Group;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.DefaultDataFrame;
import com.daltevex.molap.series.TimeSeries;
import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import javax.swing.table.DefaultTableModel;
import org.junit.jupiter.api.Test;

class TrendDisplayLogicTest {

    /**
     * Reads one column in row order by looking up each row key, so whole columns can be compared
     * as lists.
     */
    private static List<Object> column(DataFrame<Group, String, Object> frame, String column) {
        List<Object> values = new ArrayList<>();
        for (Group row : frame.rows()) {
            values.add(frame.getValueAt(row, column));
        }
        return values;
    }

    /** The time series table: one row per id, its time range and each numeric column's series in time order. */
    @Test
    @SuppressWarnings("unchecked")
    void masterFrameHoldsOneRowPerIdWithItsSeriesInTimeOrder() {
        DefaultTableModel table = new DefaultTableModel(new Object[][]{
                {"South", 3, 12.0}, {"North", 4, 17.0}, {"South", 1, 5.0}, {"North", 1, 10.0}, {"North", 2, 11.0}},
                new Object[]{"Name", "Day", "Sales"}) {
            @Override
            public Class<?> getColumnClass(int column) {
                // A plain DefaultTableModel reports Object for each column; these classes mark the
                // string id, the integer times and the numeric values.
                return column == 0 ? String.class : column == 1 ? Integer.class : Double.class;
            }
        };
        TrendDisplaySettings<String> settings = new TrendDisplaySettings<>();
        TrendDisplayLogic<Color, Integer, String, Object> logic = new TrendDisplayLogic<>(
                new DefaultDataFrame<>(table), settings, SwingFactory.getInstance(), SwingColorMapFactory.getInstance());
        settings.getTime().setValue("Day");
        settings.getId().setValue("Name");

        DataFrame<Group, String, Object> master = logic.getMasterDataFrame();
        // North comes before South here, although South is the first row of the table.
        assertEquals(List.of("North", "South"), column(master, "Name"));
        assertEquals(List.of(1, 1), column(master, "Min(Day)"));
        assertEquals(List.of(4, 3), column(master, "Max(Day)"));
        TimeSeries<Object, Object> north = (TimeSeries<Object, Object>) master.getValueAt(master.getRowKey(0), "Sales");
        List<Object> values = new ArrayList<>();
        List<Long> times = new ArrayList<>();
        for (Object key : north.keys()) {
            values.add(north.get(key));
            times.add(north.getAbsoluteTime(key));
        }
        assertEquals(List.of(10.0, 11.0, 17.0), values);
        assertEquals(List.of(1L, 2L, 4L), times);
        // North spans days 1 to 4, a duration of 3, with 3 events; South spans 1 to 3 with 2, so
        // North gives both maxima.
        assertEquals(3.0, logic.getMaxDuration("Sales"));
        assertEquals(3, logic.getMaxEvents("Sales"));
    }
}
