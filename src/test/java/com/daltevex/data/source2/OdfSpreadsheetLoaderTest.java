/*
 * Saves a two-city spreadsheet with odfdom and reads it back through OdfSpreadsheetLoader. The
 * first sheet row becomes the column names, text cells become String and numeric cells become
 * Double.
 */
package com.daltevex.data.source2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Path;
import javax.swing.table.TableModel;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.odftoolkit.odfdom.doc.OdfSpreadsheetDocument;
import org.odftoolkit.odfdom.doc.table.OdfTable;

public class OdfSpreadsheetLoaderTest {

    @TempDir
    Path dir;

    @Test
    void readsTheCellsOfASavedSpreadsheet() throws Exception {
        File file = writeCities(dir.resolve("cities.ods").toFile());

        TableModel table = new OdfSpreadsheetLoader(file).loadTableModel(null);

        assertEquals(2, table.getRowCount());
        assertEquals("Population", table.getColumnName(1));
        assertEquals(String.class, table.getColumnClass(0));
        assertEquals("Basel", table.getValueAt(1, 0));
        // Sheet row 1 (Bern) becomes table row 0, since the name row is not data.
        assertEquals(134.5, table.getValueAt(0, 1));
    }

    /**
     * Saves a spreadsheet of two cities (City, Population) into file.
     */
    public static File writeCities(File file) throws Exception {
        // A new document already holds one sheet, which is the one filled here.
        OdfSpreadsheetDocument document = OdfSpreadsheetDocument.newSpreadsheetDocument();
        OdfTable sheet = document.getTableList().get(0);
        // Positions are given as column, then row.
        sheet.getCellByPosition(0, 0).setStringValue("City");
        sheet.getCellByPosition(1, 0).setStringValue("Population");
        sheet.getCellByPosition(0, 1).setStringValue("Bern");
        sheet.getCellByPosition(1, 1).setDoubleValue(134.5);
        sheet.getCellByPosition(0, 2).setStringValue("Basel");
        sheet.getCellByPosition(1, 2).setDoubleValue(173.8);
        document.save(file);
        return file;
    }
}
