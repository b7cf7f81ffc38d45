package com.daltevex.molap.subset;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.filter.SimpleFilter;
import com.daltevex.molap.dataframe.DefaultDataFrame;
import javax.swing.table.DefaultTableModel;
import org.junit.jupiter.api.Test;

class SubsetDataFrameTest {

    private final DefaultDataFrame<Integer, String, Object> cities = new DefaultDataFrame<>(new DefaultTableModel(new Object[][]{
            {"Bern", "CH", 134}, {"Lyon", "FR", 513}, {"Basel", "CH", 173}, {"Nice", "FR", 342}}, new Object[]{"City", "Country", "Population"}));

    @Test
    void rowsLeftOutByADimensionAreFilteredForTheViewsUntilItAcceptsThemAgain() {
        SimpleFilter<Integer> filter = new SimpleFilter<>();
        SubsetDataFrame<Integer, String, Object> subset = new SubsetDataFrame<>(cities, filter, null);
        filter.setFiltered(0, true, "brush");

        subset.getItemsDimension().getFilter().setFiltered(1, true, "selection");

        assertEquals(2, subset.getRowCount());
        assertTrue(filter.isFiltered(1));
        assertEquals(2, filter.getFilteredCount());
        subset.reset();
        assertFalse(filter.isFiltered(1));
        assertTrue(filter.isFiltered(0), "filtering of other sources stays");
        assertEquals(3, subset.getRowCount());
    }
}
