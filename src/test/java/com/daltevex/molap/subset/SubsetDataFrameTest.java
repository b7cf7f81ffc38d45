/*
 * Tests the subset frame, which lays dimensions over a data frame and yields only the rows that
 * its dimensions and its filter do not reject. The first test shares one filter between the subset
 * and a categorical filter view, then follows bars, filter keys and rows through a range filter, a
 * mark from another source and a swap of the wrapped frame. The second test filters and restores
 * rows through the items dimension, with a selection as the source.
 */
package com.daltevex.molap.subset;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daltevex.filter.MutableFilter;
import com.daltevex.filter.SimpleFilter;
import com.daltevex.high_d.filters.swing.DefaultSwingCategoricalFilterComponent;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.DefaultDataFrame;
import com.daltevex.molap.dataframe.WrappedDataFrame;
import com.daltevex.selection.implementation.SimpleSelection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import javax.swing.table.DefaultTableModel;
import org.junit.jupiter.api.Test;

class SubsetDataFrameTest {

    /**
     * Rows are keyed by their table index, so 0 is the first row given.
     */
    private static DataFrame<Integer, String, Object> cities(Object[]... rows) {
        return new DefaultDataFrame<>(new DefaultTableModel(rows, new Object[]{"City", "Country", "Population"}));
    }

    private static List<Object> names(DataFrame<Integer, String, Object> frame) {
        List<Object> names = new ArrayList<>();
        for (Integer row : frame.rows()) {
            names.add(frame.getValueAt(row, "City"));
        }
        return names;
    }

    private static <K> List<K> keys(Iterable<K> keys) {
        List<K> list = new ArrayList<>();
        keys.forEach(list::add);
        return list;
    }

    /**
     * A filter view that hides filtered bars follows the other dimensions, the filter and a reload;
     * the views reading the shared filter leave out what the dimensions reject.
     */
    @Test
    void categoryBarsAndTheSharedFilterFollowTheDimensionsTheFilterAndTheData() {
        // The frame is wrapped so the test can swap the underlying frame later, while the subset
        // and the view keep their references.
        WrappedDataFrame<Integer, String, Object> data = new WrappedDataFrame<>(cities(
                new Object[]{"Bern", "CH", 134}, new Object[]{"Basel", "CH", 173},
                new Object[]{"Lyon", "FR", 513}, new Object[]{"Bonn", "DE", 330}));
        data.addOriginalColumns();
        SimpleFilter<Integer> filter = new SimpleFilter<>();
        // The subset writes the rows its dimensions reject into this shared filter.
        SubsetDataFrame<Integer, String, Object> subset = new SubsetDataFrame<>(data, filter, null);
        DefaultSwingCategoricalFilterComponent<Integer, String, Object, Object> countries =
                new DefaultSwingCategoricalFilterComponent<>(subset.getCategoricalDimension("Country"), null, null);
        // With filtered bars hidden, only countries that still have rows show, in alphabetical
        // order.
        countries.getShowFiltered().setValue(false);
        assertEquals(List.of("CH", "DE", "FR"), countries.getBins());

        // The range 150..400 keeps Basel 173 and Bonn 330 and rejects Bern 134 and Lyon 513, so
        // the FR bar goes.
        subset.getOrdinalDimension("Population").filterRange(150, 400);
        assertEquals(List.of("CH", "DE"), countries.getBins());
        // The shared filter holds the rejected rows by key: 0 for Bern and 2 for Lyon.
        assertEquals(Set.of(0, 2), new HashSet<>(keys(filter)));
        // Marking Bonn from another source also hides it from the subset, which leaves only the CH
        // bar.
        filter.setFiltered(3, true, "brush");
        assertEquals(List.of("CH"), countries.getBins());
        assertEquals(List.of("Basel"), names(subset));

        // A reload puts new rows into the document's wrapped frame.
        data.setDataFrame(cities(new Object[]{"Lugano", "CH", 63}, new Object[]{"Nice", "FR", 342}));
        // The range filter survives the reload: Lugano 63 falls below 150, and Nice 342 stays.
        assertEquals(List.of("Nice"), names(subset));
        assertEquals(List.of("FR"), countries.getBins());
        // Key 0 is now Lugano, rejected by the range, while the brush mark on key 3 stays even
        // though the new frame has only two rows.
        assertEquals(Set.of(0, 3), new HashSet<>(keys(filter)));
    }

    /** Filter > Selected, Filter > None and Filter > Reset of the High-D views. */
    @Test
    void filterMenuTakesTheSelectedRowsOutUntilNoneOrReset() {
        SimpleSelection<Integer> selection = new SimpleSelection<>();
        SubsetDataFrame<Integer, String, Object> subset = new SubsetDataFrame<>(cities(
                new Object[]{"Bern", "CH", 134}, new Object[]{"Basel", "CH", 173},
                new Object[]{"Lyon", "FR", 513}, new Object[]{"Bonn", "DE", 330}), null, selection);
        MutableFilter<Integer> items = subset.getItemsDimension().getFilter();
        // Keeps CH and DE, so Lyon is out before anything is selected.
        subset.getCategoricalDimension("Country").filterExact("CH", "DE");
        selection.setSelectedElements(0, 2);

        // The selected rows 0 (Bern) and 2 (Lyon) are filtered with the selection as source; Lyon
        // was already out, so only Bern goes.
        items.setFilteredIterable(selection, true, selection);
        assertEquals(List.of("Basel", "Bonn"), names(subset));
        // Clearing that source brings Bern back, while the country filter still keeps Lyon out.
        items.clearFilterBy(selection);
        assertEquals(List.of("Bern", "Basel", "Bonn"), names(subset));

        items.setFilteredIterable(selection, true, selection);
        // Reset clears the item filter and the country filter together, so all four rows return.
        subset.reset();
        assertEquals(List.of("Bern", "Basel", "Lyon", "Bonn"), names(subset));
    }
}
