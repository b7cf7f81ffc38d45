/*
 * Checks two ways to stack yearly tables. In one, rows are reindexed by a multi-column key,
 * appended and ordered. In the other, an append-and-reindex frame chains sheets and renumbers
 * their rows. Each Swissgrid year drops a units row, types and renames its columns, and adds
 * date-derived columns.
 */
package com.daltevex.molap.dataframe;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daltevex.application.trenddisplay.importer.Swissgrid;
import com.daltevex.filter.SimpleFilter;
import com.daltevex.molap.index.MultiKey;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import javax.swing.table.DefaultTableModel;
import org.junit.jupiter.api.Test;

class AppendAndReindexTest {

    private static <R> List<Object> column(DataFrame<R, String, Object> frame, String column) {
        List<Object> values = new ArrayList<>();
        for (R row : frame.rows()) {
            values.add(frame.getValueAt(row, column));
        }
        return values;
    }

    private static <K> List<K> keys(Iterable<K> keys) {
        List<K> list = new ArrayList<>();
        keys.forEach(list::add);
        return list;
    }

    /** Refugees: yearly tables keyed by asylum, origin and year, appended and sorted by year. */
    @Test
    void yearsAppendByColumnKeyAndSortByYearThenAsylum() {
        DataFrame<Integer, String, Object> y2013 = new DefaultDataFrame<>(new DefaultTableModel(new Object[][]{
                {"CH", "SY", 2013, 10}, {"AT", "SY", 2013, 5}}, new Object[]{"Asylum", "Origin", "Year", "Refugees"}));
        DataFrame<Integer, String, Object> y2012 = new DefaultDataFrame<>(new DefaultTableModel(new Object[][]{
                {2012, 7, "AF", "CH"}}, new Object[]{"Year", "Refugees", "Origin", "Asylum"}));

        // The 2012 table lists its columns in another order. Appending by column key still lines
        // up Refugees, and the result keeps the first frame's column order.
        DataFrame<MultiKey, String, Object> all = y2013.reindexRows("Asylum", "Origin", "Year")
                .append(y2012.reindexRows("Asylum", "Origin", "Year"))
                .orderRows(new SortKey<>("Year", SortOrder.ASCENDING), new SortKey<>("Asylum", SortOrder.ASCENDING));

        // Year ascending puts 2012 first, and within 2013 Asylum ascending puts AT before CH.
        assertEquals(List.of(new MultiKey("CH", "AF", 2012), new MultiKey("AT", "SY", 2013), new MultiKey("CH", "SY", 2013)), keys(all.rows()));
        assertEquals(List.of(7, 5, 10), column(all, "Refugees"));
        assertEquals(List.of("Asylum", "Origin", "Year", "Refugees"), keys(all.columns()));
    }

    /** Swissgrid: each year's sheet without its units row, typed, renamed, with the date columns. */
    private static DataFrame<Integer, String, Object> swissgridYear(Object[][] sheet) {
        // The source column names carry line breaks, so reindexColumns below gives them the plain
        // names Date and Load.
        DataFrame<Integer, String, Object> dataFrame = new DefaultDataFrame<>(new DefaultTableModel(sheet, new Object[]{"Zeitstempel\nDate", "Summe\r\nLoad"}));
        SimpleFilter<Integer> filter = new SimpleFilter<>();
        // Row 0 holds the units text. Filtering it out leaves only dates and numbers for the
        // typing pass. The filter object itself serves as the id.
        filter.setFiltered(0, true, filter);
        dataFrame = new com.daltevex.data.dataframe.DefaultDataFrame<>(dataFrame.filter(filter), true).reindexColumns("Date", "Load");
        WrappedDataFrame<Integer, String, Object> wrapped = new WrappedDataFrame<>(dataFrame);
        for (String column : dataFrame.columns()) {
            wrapped.addOriginalColumn(column);
        }
        // Adds columns derived from Date in UTC, including the Year read below.
        Swissgrid.addDerivedColumn(TimeZone.getTimeZone("UTC"), wrapped);
        return wrapped;
    }

    @Test
    void yearsAppendWithRowsRenumberedFromZero() {
        DataFrame<Integer, String, Object> history = new AppendAndReindexDataFrame<>(
                swissgridYear(new Object[][]{{"Datum", "kWh"}, {new Date(1451606400000L), 5.0}, {new Date(1451610000000L), 6.0}}),
                swissgridYear(new Object[][]{{"Datum", "kWh"}, {new Date(1483228800000L), 7.0}}));

        // The sheets' own row keys are replaced by 0, 1 and 2 in append order.
        assertEquals(List.of(0, 1, 2), keys(history.rows()));
        assertEquals(List.of(5.0, 6.0, 7.0), column(history, "Load"));
        assertEquals(List.of(2016, 2016, 2017), column(history, "Year"));
        assertEquals(Double.class, history.getColumnClass("Load"));
    }
}
