/*
 * Checks the frame that shows either the rows a subset keeps or, while a boolean property is true,
 * every row of the complete frame. The first test filters through ordinal and categorical
 * dimensions plus a selection. The second uses a filter that marks rows under ids and counts the
 * rows seen at each change event.
 */
package com.daltevex.high_d.table;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daltevex.filter.SimpleFilter;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.DefaultDataFrame;
import com.daltevex.molap.subset.CategoricalDimension;
import com.daltevex.molap.subset.OrdinalDimension;
import com.daltevex.molap.subset.SubsetDataFrame;
import com.daltevex.common.properties.SimpleProperty;
import com.daltevex.selection.implementation.SimpleSelection;
import java.util.ArrayList;
import java.util.List;
import javax.swing.table.DefaultTableModel;
import org.junit.jupiter.api.Test;

class ShowFilteredDataFrameTest {

    /**
     * Reads one column in the frame's row order, so the assertions check both the rows and their
     * order.
     */
    private static List<Object> column(DataFrame<Integer, String, Object> frame, String column) {
        List<Object> values = new ArrayList<>();
        for (Integer row : frame.rows()) {
            values.add(frame.getValueAt(row, column));
        }
        return values;
    }

    @Test
    void showsTheRowsTheDimensionsAcceptOrAllRows() {
        DefaultTableModel table = new DefaultTableModel(new Object[][]{
                {"Bern", "CH", 134}, {"Basel", "CH", 173}, {"Lyon", "FR", 513}, {"Nice", "FR", 342}},
                new Object[]{"City", "Country", "Population"});
        DataFrame<Integer, String, Object> complete = new DefaultDataFrame<>(table);
        SimpleSelection<Integer> selection = new SimpleSelection<>();
        SubsetDataFrame<Integer, String, Object> subset = new SubsetDataFrame<>(complete, null, selection);
        SimpleProperty<Boolean> showAll = new SimpleProperty<>(false);
        ShowFilteredDataFrame<Integer, String, Object> shown = new ShowFilteredDataFrame<>(subset, complete, showAll);

        OrdinalDimension<Integer, String, Object> population = subset.getOrdinalDimension("Population");
        // The range drops Bern at 134 and keeps the three others.
        population.filterRange(150, 600);
        assertEquals(List.of("Basel", "Lyon", "Nice"), column(shown, "City"));

        // A chosen category keeps only its rows; each category counts the rows that the other
        // dimensions accept and the selected ones among all its rows.
        CategoricalDimension<Integer, String, Object> country = subset.getCategoricalDimension("Country");
        country.filterExact("FR");
        // Rows 0 and 2, Bern and Lyon, become selected, but the unselected Nice is still shown.
        selection.setSelectedElements(0, 2);
        assertEquals(List.of("Lyon", "Nice"), column(shown, "City"));
        List<Object> bins = new ArrayList<>();
        country.getBins().forEach(bins::add);
        assertEquals(List.of("CH", "FR"), bins);
        // For CH, only Basel passes the population range, so one row is active. Bern and Basel are
        // its two rows in all, and Bern is its one selected row.
        assertEquals(1, country.getActiveDensity("CH"));
        assertEquals(2, country.getDensity("CH"));
        assertEquals(1, country.getSelectionDensity("CH"));

        // Setting the property switches to the complete frame whatever the dimensions filter.
        showAll.setValue(true);
        assertEquals(List.of("Bern", "Basel", "Lyon", "Nice"), column(shown, "City"));

        showAll.setValue(false);
        // With the property off and both dimensions cleared, the subset gives all four rows.
        country.filterAll();
        population.filterAll();
        assertEquals(4, shown.getRowCount());
    }

    @Test
    void leavesOutTheRowsTheFilterFiltersAndFollowsItsChanges() {
        DataFrame<Integer, String, Object> complete = new DefaultDataFrame<>(new DefaultTableModel(new Object[][]{
                {"Bern"}, {"Basel"}, {"Lyon"}}, new Object[]{"City"}));
        SimpleFilter<Integer> filter = new SimpleFilter<>();
        SubsetDataFrame<Integer, String, Object> subset = new SubsetDataFrame<>(complete, filter, null);
        ShowFilteredDataFrame<Integer, String, Object> shown = new ShowFilteredDataFrame<>(subset, complete, new SimpleProperty<>(false));
        List<Integer> changes = new ArrayList<>();
        // Records the row count seen when each event arrives.
        shown.addDataFrameListener(event -> changes.add(shown.getRowCount()));

        // Row 1 is filtered under one id and row 2 under another.
        filter.setFiltered(1, true, "search");
        filter.setFiltered(2, true, "brush");
        assertEquals(List.of("Bern"), column(shown, "City"));

        // A row stays out while any id still filters it.
        filter.setFiltered(2, false, "brush");
        // Clearing row 1 under an id it was never filtered with leaves Basel out, while Lyon
        // returns.
        filter.setFiltered(1, false, "other");
        assertEquals(List.of("Bern", "Lyon"), column(shown, "City"));
        // Three events: after the two filterings (2 rows, then 1) and when row 2 returns. Clearing
        // the unused id records none.
        assertEquals(List.of(2, 1, 2), changes);
    }
}
