/*
 * Drives a FilterList with synthetic mouse presses and reads two separate states of its items: the
 * check mark, read through isSelected2, and the name selection, read through isSelected3. The
 * press helper turns a row index into a y coordinate from a row height taken from the preferred
 * size, so each test sizes the view before pressing. The second test adds a MarkerCounter so that
 * marking items also selects their rows in a DefaultSelectionModel.
 */
package com.daltevex.application.info.scope.v3.list;

import static com.daltevex.data.MutableDataTables.table;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.application.info.scope.v3.filter.DefaultRowFilter;
import com.daltevex.application.info.scope.v3.list.tracking.MarkerCounter;
import com.daltevex.application.info.scope.v3.model.GroupedItemModel;
import com.daltevex.application.info.scope.v3.selection.DefaultSelectionModel;
import com.daltevex.application.info.scope.v3.value.DefaultValueModel;
import com.daltevex.data.MutableDataTable;
import com.daltevex.data.properties.PropertyStoreImpl;
import com.daltevex.util.java2d.SimpleRenderingHintsModel;

import java.awt.event.MouseEvent;

import org.junit.jupiter.api.Test;

/**
 * A filter list of InfoScope's list views, built as the list panel factory builds it: the list
 * model over the grouped values of a column, its view and its input handler.
 */
class FilterListTest {

    /**
     * Presses at the vertical middle of a row, dispatched straight to the view. With rowHeight 20,
     * row 1 gives y = 1 * 20 + 10 = 30, inside the second row.
     */
    private static void press(FilterList view, int x, int row, int rowHeight) {
        view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 0, 0, x, row * rowHeight + rowHeight / 2, 1, false));
    }

    @Test
    void pressingACheckBoxKeepsOnlyThatItemAndPressingANameSelectsIt() {
        MutableDataTable data = table(new Object[] {"city"}, new Class[] {String.class}, new Object[][] {{"Bern"}, {"Basel"}, {"Bern"}, {"Chur"}});
        ScopeListView list = new ScopeListView(new GroupedItemModel(data, "city"));
        FilterList view = new FilterList(list, new PropertyStoreImpl(), new SimpleRenderingHintsModel());
        new FilterListInputHandler(view, list);
        // Without a size the view has no area to press in. Sizing it to its preferred size keeps
        // the row height computed next in step with the rows it paints.
        view.setSize(view.getPreferredSize());
        // This assumes equal row heights: with 3 items and a preferred height of 60 it gives 20.
        int rowHeight = view.getPreferredSize().height / list.getSize();

        // The items are the sorted distinct values, all checked at first.
        assertEquals(3, list.getSize());
        // Basel, Bern and Chur sort in that order, so the two Bern rows collapse into item 1.
        assertEquals("Bern", list.getValueAt(1));
        assertEquals(3, list.getSelectedCount());

        // x = 1 hits the left edge, where the check box is, so only Bern stays checked.
        press(view, 1, 1, rowHeight);
        assertTrue(list.isSelected2(1));
        assertFalse(list.isSelected2(0));
        assertFalse(list.isSelected2(2));

        // Near the right edge the press falls on Chur's name, which changes the name selection
        // rather than the check marks.
        press(view, view.getWidth() - 2, 2, rowHeight);
        assertTrue(list.isSelected3(2));
        assertFalse(list.isSelected3(1));
    }

    @Test
    void selectingAllMarksEveryItemAndAPressOnAMarkedNameKeepsOnlyThatItem() {
        MutableDataTable data = table(new Object[] {"city"}, new Class[] {String.class}, new Object[][] {{"Bern"}, {"Basel"}, {"Bern"}, {"Chur"}});
        GroupedItemModel items = new GroupedItemModel(data, "city");
        ScopeListView list = new ScopeListView(items);
        DefaultSelectionModel rows = new DefaultSelectionModel(data);
        // MarkerCounter is left unreferenced. It is what carries item marks over to the rows of
        // the selection model, as the row assertions below show.
        new MarkerCounter(items, list, rows, new DefaultRowFilter(data), new DefaultValueModel());
        FilterList view = new FilterList(list, new PropertyStoreImpl(), new SimpleRenderingHintsModel());
        new FilterListInputHandler(view, list);
        view.setSize(view.getPreferredSize());
        int rowHeight = view.getPreferredSize().height / list.getSize();

        list.setAllSelected(this, true);
        // All three distinct values are marked, so the selected indices hold 0, 1 and 2.
        assertEquals(3, list.getSelectedIndices().size());
        for (int item = 0; item < 3; item++) {
            assertTrue(list.isSelected3(item));
        }
        // Every item's rows follow its mark.
        for (int row = 0; row < 4; row++) {
            assertTrue(rows.isSelected(row));
        }

        // A press on the name of Bern, marked among the others, clears them and keeps Bern.
        press(view, view.getWidth() - 2, 1, rowHeight);
        assertTrue(list.isSelected3(1));
        assertFalse(list.isSelected3(0));
        assertFalse(list.isSelected3(2));
        // Rows 0 and 2 are Bern's; Basel's row 1 and Chur's row 3 lose their selection with their
        // items.
        assertTrue(rows.isSelected(0));
        assertTrue(rows.isSelected(2));
        assertFalse(rows.isSelected(1));
        assertFalse(rows.isSelected(3));
    }
}
