/*
 * Checks that a joined view built by TableIndex.createView refuses lookups when the joined table
 * repeats a key. fund holds F1 and F2, while doubled holds F1 twice. Every getValueAt into the
 * joined Name column therefore throws UnsupportedOperationException, not only the lookup for F1.
 */
package com.daltevex.data.table;

import static org.junit.jupiter.api.Assertions.assertThrows;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.Test;

class TableIndexTest {

    @Test
    void aJoinOnAKeyThatIsNotUniqueFailsOnEveryLookup() {
        TableModel fund = new DefaultTableModel(new Object[][]{{"F1"}, {"F2"}}, new Object[]{"LipperId"});
        TableModel doubled = new DefaultTableModel(new Object[][]{{"F1", "Alpha"}, {"F1", "Alpha 2"}, {"F2", "Beta"}}, new Object[]{"LipperId", "Name"});
        // The ColumnPair matches doubled's LipperId to fund's, and the last two arguments are
        // fund's LipperId column and doubled's Name column.
        TableModel broken = new TableIndex().createView(fund, new ColumnPair[]{new ColumnPair(TableIndex.findColumn(doubled, "LipperId"), TableIndex.findColumn(fund, "LipperId"))},
                TableIndex.findColumn(fund, "LipperId"), TableIndex.findColumn(doubled, "Name"));
        assertThrows(UnsupportedOperationException.class, () -> broken.getValueAt(0, 1));
        // F2 stands in the index column, but only after the second F1
        assertThrows(UnsupportedOperationException.class, () -> broken.getValueAt(1, 1));
    }
}
