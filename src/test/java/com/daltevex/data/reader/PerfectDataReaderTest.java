/*
 * Reads a tab-delimited text of one header line and one data row through PerfectDataReader wrapped
 * in SimpleTableModel. It checks that this lone data row, read ahead to test for a class header,
 * still ends up in the table.
 */
package com.daltevex.data.reader;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daltevex.data.table.SimpleTableModel;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import javax.swing.table.TableModel;

import org.junit.jupiter.api.Test;

class PerfectDataReaderTest {

    @Test
    void keepsTheOnlyRowThatWasReadAheadForAClassHeader() {
        TableModel table = new SimpleTableModel(new PerfectDataReader(
                new InputStreamReader(new ByteArrayInputStream("Name\tValue\nA\t1\n".getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8),
                TokenizerFactory.getTabDelimitedInstance(), true, false, "String"));
        // Exactly one row, with "A" under Name: the row read ahead is kept, not dropped and not
        // counted twice.
        assertEquals(1, table.getRowCount());
        assertEquals("A", table.getValueAt(0, 0));
    }
}
