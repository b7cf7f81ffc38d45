/*
 * Checks ExcelDataSource.loadTableModel on .xlsx workbooks written into a shared temporary folder.
 * It covers which sheet and which rows are read, and how a type row below the headers sets column
 * classes when a header cell is blank. It also checks that a sheet with headers only loads as an
 * empty table and prints nothing to standard error.
 */
package com.daltevex.data.source2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import javax.swing.table.TableModel;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExcelDataSourceTest {

    /**
     * JUnit injects a fresh temporary folder into this field for each test and deletes it
     * afterwards.
     */
    @TempDir
    Path dir;

    @Test
    void readsTheFirstFilledSheetOfAWorkbookUpToTheFirstBlankRow() throws Exception {
        File file = dir.resolve("cities.xlsx").toFile();
        try (Workbook workbook = new XSSFWorkbook(); OutputStream out = new FileOutputStream(file)) {
            // The first sheet is left empty, so the reader must skip it and use Cities, the first
            // sheet with content.
            workbook.createSheet("Empty");
            Sheet sheet = workbook.createSheet("Cities");
            // The empty row ends the data: Bern and Basel load and the row after the gap does not,
            // giving 2 rows and 2 columns.
            Object[][] rows = {{"City", "Population"}, {"Bern", 134.5}, {"Basel", 173.8}, {}, {"ignored", 1.0}};
            for (int r = 0; r < rows.length; r++) {
                Row row = sheet.createRow(r);
                for (int c = 0; c < rows[r].length; c++) {
                    // Strings and Doubles are written as their own cell types, so with no type row
                    // the column classes asserted below must come from the cells.
                    if (rows[r][c] instanceof String) {
                        row.createCell(c).setCellValue((String) rows[r][c]);
                    } else {
                        row.createCell(c).setCellValue((Double) rows[r][c]);
                    }
                }
            }
            workbook.write(out);
        }

        TableModel table = new ExcelDataSource(file).loadTableModel(null);

        assertEquals(2, table.getRowCount());
        assertEquals(2, table.getColumnCount());
        assertEquals("Population", table.getColumnName(1));
        assertEquals(String.class, table.getColumnClass(0));
        assertEquals(Double.class, table.getColumnClass(1));
        assertEquals("Basel", table.getValueAt(1, 0));
        assertEquals(134.5, table.getValueAt(0, 1));
    }

    @Test
    void aTypeRowTypesTheColumnsBelowTheHeadersAcrossABlankHeaderCell() throws Exception {
        File file = dir.resolve("typed.xlsx").toFile();
        try (Workbook workbook = new XSSFWorkbook(); OutputStream out = new FileOutputStream(file)) {
            Sheet sheet = workbook.createSheet("Cities");
            // Column 1 has no header, type or value, so it is dropped; the table keeps City and
            // Population as its two columns, typed String and Double by the second row.
            String[][] rows = {{"City", null, "Population"}, {"String", null, "Double"}, {"Bern", null, "134.5"}};
            for (int r = 0; r < rows.length; r++) {
                Row row = sheet.createRow(r);
                for (int c = 0; c < rows[r].length; c++) {
                    if (rows[r][c] != null) {
                        // Null entries are skipped, so the middle cells are never created and each
                        // row has a gap rather than an empty string.
                        row.createCell(c).setCellValue(rows[r][c]);
                    }
                }
            }
            workbook.write(out);
        }

        TableModel table = new ExcelDataSource(file).loadTableModel(null);

        assertEquals(1, table.getRowCount());
        assertEquals(2, table.getColumnCount());
        assertEquals(String.class, table.getColumnClass(0));
        assertEquals(Double.class, table.getColumnClass(1));
        assertEquals("Bern", table.getValueAt(0, 0));
        // 134.5 was written as text, so the Double read here comes from the type row and not from
        // the cell.
        assertEquals(134.5, table.getValueAt(0, 1));
    }

    @Test
    void aSheetOfHeadersAloneLoadsAsAnEmptyTableWithoutAnError() throws Exception {
        File file = dir.resolve("headers.xlsx").toFile();
        try (Workbook workbook = new XSSFWorkbook(); OutputStream out = new FileOutputStream(file)) {
            Row header = workbook.createSheet("Cities").createRow(0);
            header.createCell(0).setCellValue("City");
            header.createCell(1).setCellValue("Population");
            workbook.write(out);
        }
        // System.err is swapped for a buffer around the load and restored in finally, so anything
        // the loader prints is captured while later output still reaches the console.
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setErr(new PrintStream(printed, true));
        TableModel table;
        try {
            table = new ExcelDataSource(file).loadTableModel(null);
        } finally {
            System.setErr(err);
        }

        // An empty capture means the load printed nothing, and the table still keeps both headers
        // with zero rows.
        assertEquals("", printed.toString());
        assertEquals(0, table.getRowCount());
        assertEquals(2, table.getColumnCount());
        assertEquals("Population", table.getColumnName(1));
    }
}
