/*
 * Checks that loading a tab-separated text file gives a table that uses the header as column names
 * and infers each column's class from its values.
 */
package com.app.ui.util;

import com.daltevex.data.DataTable;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

class AppUtilsTest {

    @Test
    void loadDataModelReadsTabTextAndInfersColumnTypes(@TempDir Path dir) throws Exception {
        File file = dir.resolve("table.txt").toFile();
        // The last row ends with an empty Score field, so the third column must still come out as
        // Double and that cell must hold no value.
        Files.writeString(file.toPath(), "Name\tCount\tScore\nA\t3\t4.5\nB\t4\t\n");

        DataTable table = AppUtils.loadDataModel(file);

        assertEquals(2, table.getRowCount());
        assertEquals(3, table.getColumnCount());
        assertEquals("Count", table.getColumnName(1));
        assertEquals(String.class, table.getColumnClass(0));
        assertEquals(Integer.class, table.getColumnClass(1));
        assertEquals(Double.class, table.getColumnClass(2));
        assertEquals("B", table.getValueAt(1, 0));
        assertEquals(4, table.getValueAt(1, 1));
        assertEquals(4.5, table.getValueAt(0, 2));
        assertFalse(table.hasValue(1, 2));
    }
}
