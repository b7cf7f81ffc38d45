/*
 * Reads a CSV with a name row and a type row through TextFileSource. Quoted fields may hold
 * commas, a blank line ends the data, and a date column is turned into a number.
 */
package com.daltevex.data.source2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.swing.table.TableModel;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TextFileSourceTest {

    @TempDir
    Path dir;

    @Test
    void readsACommaSeparatedFileWithNameAndTypeRowsIntoATable() throws Exception {
        File file = dir.resolve("cities.csv").toFile();
        Files.writeString(file.toPath(), "City,Population,Founded\n"
                + "string,double,date\n"
                + "\"Bern, CH\",134.5,\"1,4,1191\"\n"
                + "Basel,173.8,\"1,1,1032\"\n"
                + "\n"
                + "ignored after the blank line,0,\"1,1,2000\"\n");

        TableModel table = new TextFileSource(file).loadTableModel(null);

        // Only two rows, because reading stops at the blank line and the line after it is not
        // read.
        assertEquals(2, table.getRowCount());
        assertEquals(3, table.getColumnCount());
        assertEquals("City", table.getColumnName(0));
        assertEquals("Founded", table.getColumnName(2));
        assertEquals(String.class, table.getColumnClass(0));
        assertEquals(Double.class, table.getColumnClass(1));
        // The quotes keep the comma inside "Bern, CH" as part of the field.
        assertEquals("Bern, CH", table.getValueAt(0, 0));
        assertEquals(173.8, table.getValueAt(1, 1));
        // The quoted date "1,4,1191" becomes 1191·10000 + 4·100 + 1 = 11910401.
        assertEquals(11910401.0, table.getValueAt(0, 2));
    }
}
