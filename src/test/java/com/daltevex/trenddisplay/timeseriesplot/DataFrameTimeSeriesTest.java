/*
 * Appends two data frames with different column sets, reindexes their rows from zero, and reads a
 * time series over the result. The series takes its times from a Date column and its values from a
 * numeric column.
 */
package com.daltevex.trenddisplay.timeseriesplot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.daltevex.molap.dataframe.AppendAndReindexDataFrame;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.DefaultDataFrame;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import javax.swing.table.DefaultTableModel;
import org.junit.jupiter.api.Test;

class DataFrameTimeSeriesTest {

    private static DataFrame<Integer, String, Object> year(Object[][] rows, Object... columns) {
        return new DefaultDataFrame<Integer, String, Object>(new DefaultTableModel(rows, columns));
    }

    @Test
    void readsTimesAndValuesAcrossAppendedYearsReindexedFromZero() {
        DataFrame<Integer, String, Object> first = year(new Object[][]{
                {new Date(1000), 5.0}, {new Date(2000), 6.0}}, "Date", "Load");
        DataFrame<Integer, String, Object> second = year(new Object[][]{
                {new Date(3000), 7.0, "peak"}}, "Date", "Load", "Note");
        // The second frame's rows follow those of the first, so its only row gets key 2.
        AppendAndReindexDataFrame<String, Object> history = new AppendAndReindexDataFrame<>(first, second);

        DataFrameTimeSeries<Integer, String, Object> load = new DataFrameTimeSeries<>(history, "Date", "Load");
        List<Integer> keys = new ArrayList<>();
        load.keys().forEach(keys::add);
        assertEquals(List.of(0, 1, 2), keys);
        // The absolute time is the millisecond value of the Date in row 2, which is 3000.
        assertEquals(3000L, load.getAbsoluteTime(2));
        assertEquals(7.0, load.get(2));
        // Key 1 has address 1, the same as its reindexed row position.
        assertEquals(1, load.getAddress(1));

        // A column only the later year has is empty in the earlier rows.
        assertEquals(List.of("Date", "Load", "Note"), history.getColumnIndex().keys());
        assertNull(history.getValueAt(0, "Note"));
        assertEquals("peak", history.getValueAt(2, "Note"));
    }
}
