/*
 * Passes a data frame through a head cut, a year filter, a derived label column, a placeholder
 * cleanup, an aggregation pivoted by city and label, and a typing pass. It then checks the
 * result's columns, values and classes.
 */
package com.daltevex.molap.aggregates;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daltevex.data.dataframe.DefaultDataFrame;
import com.daltevex.molap.aggregates.aggregation.Aggregation;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.HeadDataFrame;
import com.daltevex.molap.dataframe.WrappedDataFrame;
import com.daltevex.molap.subset.SubsetDataFrame;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.swing.table.DefaultTableModel;
import org.junit.jupiter.api.Test;

class AggregateDataFrameTest {

    /**
     * Reads one row's values in column order.
     */
    private static List<Object> row(DataFrame<Integer, String, Object> frame, int row) {
        List<Object> values = new ArrayList<>();
        for (String column : frame.columns()) {
            values.add(frame.getValueAt(row, column));
        }
        return values;
    }

    /** Prices and Earnings: the sheet without its last row, the latest year, pivoted to one row per city. */
    @Test
    void latestYearPivotsToOneTypedRowPerCity() {
        DataFrame<Integer, String, Object> input = new com.daltevex.molap.dataframe.DefaultDataFrame<>(new DefaultTableModel(new Object[][]{
                {"Zurich", "Prices", "Bread", 2018, "3.5"}, {"Zurich", "Prices", "Rent", 2018, "n.v."},
                {"Oslo", "Prices", "Bread", 2018, "4"}, {"Oslo", "Prices", "Bread", 2015, "2"},
                {"Source: UBS", "Prices", "Bread", 2018, "0"}}, new Object[]{"City", "Main Section", "Sub-Section", "Year", "Value"}));
        // A head of the row count minus one drops the trailing source-note row.
        SubsetDataFrame<Integer, String, Object> latest = new SubsetDataFrame<>(new HeadDataFrame<>(input, input.getRowCount() - 1));
        // Keeping only 2018 removes Oslo's 2015 row, so each city and label keeps one value.
        latest.getCategoricalDimension("Year").filterExact(2018);
        WrappedDataFrame<Integer, String, Object> derived = new WrappedDataFrame<>(latest);
        derived.addOriginalColumns();
        derived.addDerivedColumn(new WrappedDataFrame.DerivedColumn<Integer, String, Object>("Column", String.class) {
            public Object getValue(WrappedDataFrame<Integer, String, Object> dataFrame, Integer row) {
                return dataFrame.getValueAt(row, "Main Section") + " - " + dataFrame.getValueAt(row, "Sub-Section");
            }
        });

        // The n.v. placeholders are set to null in this frame so the typing pass reads Value as
        // numbers.
        DefaultDataFrame<Object> fixed = new DefaultDataFrame<>(derived);
        for (Integer row : fixed.rows()) {
            if ("n.v.".equals(fixed.getValueAt(row, "Value"))) {
                fixed.setValueAt(row, "Value", null);
            }
        }
        DataFrame<Integer, String, Object> clean = new DefaultDataFrame<>(fixed, true);
        Aggregation<Object> value = clean.getFirst("Value").as("Value");
        // Takes the first Value per group, drills down by City then Column, and pivots the Column
        // labels into columns. The outer frame built with true turns "3.5" and "4" into 3.5 and
        // 4.0.
        DataFrame<Integer, String, Object> typed = new DefaultDataFrame<>(clean.aggregate(value).drillDown("City", "Column").pivot(value), true);

        List<String> columns = new ArrayList<>();
        typed.columns().forEach(columns::add);
        assertEquals(List.of("City", "Prices - Bread", "Prices - Rent"), columns);
        // Zurich's Rent became null in the cleanup, and Oslo has no Rent row, so both cells are
        // null.
        assertEquals(Arrays.asList("Zurich", 3.5, null), row(typed, 0));
        assertEquals(Arrays.asList("Oslo", 4.0, null), row(typed, 1));
        assertEquals(2, typed.getRowCount());
        assertEquals(Double.class, typed.getColumnClass("Prices - Bread"));
    }
}
