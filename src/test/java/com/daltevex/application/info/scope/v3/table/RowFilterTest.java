/*
 * Checks that a JXTable filtered through the table-level RowFilter hides the rows a
 * DefaultRowFilter hides. The filter changes are made off the event thread, and the table is
 * polled until it has caught up.
 */
package com.daltevex.application.info.scope.v3.table;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daltevex.application.info.scope.v3.filter.DefaultRowFilter;
import com.daltevex.data.export.TableModelAdapter;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.Filter;
import org.jdesktop.swingx.decorator.FilterPipeline;
import org.junit.jupiter.api.Test;

class RowFilterTest {

    @Test
    void tableViewDropsTheRowsTheDataFilterHides() throws Exception {
        DefaultTableModel data = new DefaultTableModel(new Object[][] {{"a"}, {"b"}, {"c"}}, new Object[] {"name"});
        DefaultRowFilter dataFilter = new DefaultRowFilter(new TableModelAdapter(data));
        JXTable table = new JXTable(data);
        table.setFilters(new FilterPipeline(new Filter[] {new RowFilter(dataFilter)}));

        // Rows 1 and 2 are hidden, then row 2 is shown again, so only b stays hidden. That leaves
        // a and c, with c at view index 1.
        dataFilter.addFilter(this, 1);
        dataFilter.addFilter(this, 2);
        dataFilter.removeFilter(this, 2);
        // The view refreshes once the filter has been quiet for its delay, on the event thread.
        for (int waited = 0; waited < 5000 && table.getRowCount() != 2; waited += 50) {
            // Each round sleeps 50 ms and then drains the event queue, giving up after 5000 ms.
            // The loop stops as soon as the table shows 2 rows.
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> { });
        }

        assertEquals(2, table.getRowCount());
        assertEquals("c", table.getValueAt(1, 0));
    }
}
