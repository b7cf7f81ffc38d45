/*
 * Checks how ExcelXTableModel turns an in-memory XSSF sheet, with a header row, an optional type
 * row beneath it and data rows, into a table. The static flag ALLOW_FIRST_NULL_COLUMN decides
 * whether a first column with a blank header is kept. One test sets the flag, and the AfterEach
 * hook resets it so that later tests run on the default. A sheet of headers alone must give zero
 * rows and print nothing to standard error.
 */
package com.daltevex.data.table;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ExcelXTableModelTest {

    @AfterEach
    void resetFlag() {
        // The flag is static and shared, so leaving it true would change what every later
        // ExcelXTableModel in the run produces.
        ExcelXTableModel.ALLOW_FIRST_NULL_COLUMN = false;
    }

    /** A time-series sheet whose first column (the time stamps) has no header. */
    private static Sheet sheet() {
        Sheet sheet = new XSSFWorkbook().createSheet("Zeitreihen0h15");
        Row header = sheet.createRow(0);
        // The header cell is created but given no value, which makes it the blank header that the
        // flag is about.
        header.createCell(0);
        header.createCell(1).setCellValue("Load");
        for (int r = 1; r <= 2; r++) {
            Row row = sheet.createRow(r);
            // Rows 1 and 2 get the labels 00:15 and 00:30 and the loads 100.0 and 200.0, so table
            // row 1 holds 200.0.
            row.createCell(0).setCellValue("01.01.2020 00:" + (r * 15));
            row.createCell(1).setCellValue(100.0 * r);
        }
        return sheet;
    }

    @Test
    void headerlessFirstColumnIsKeptOnlyWhenAllowed() {
        ExcelXTableModel skipped = new ExcelXTableModel(sheet());
        // With the flag at its default of false, the blank-headed column is dropped, leaving Load
        // alone at index 0.
        assertEquals(1, skipped.getColumnCount());
        assertEquals("Load", skipped.getColumnName(0));

        ExcelXTableModel.ALLOW_FIRST_NULL_COLUMN = true;
        ExcelXTableModel kept = new ExcelXTableModel(sheet());
        assertEquals(2, kept.getColumnCount());
        // When the column is kept, its blank header reads as an empty string and Load moves to
        // index 1.
        assertEquals("", kept.getColumnName(0));
        assertEquals("Load", kept.getColumnName(1));
        assertEquals("01.01.2020 00:15", kept.getValueAt(0, 0));
        // The cell comes back as some Number, so it is compared through doubleValue.
        assertEquals(200.0, ((Number) kept.getValueAt(1, 1)).doubleValue());
    }

    @Test
    void typeRowIsReadUnderTheHeaderColumns() {
        Sheet sheet = new XSSFWorkbook().createSheet("Cities");
        Row header = sheet.createRow(0);
        header.createCell(0).setCellValue("Name");
        // Column 1 is empty in every row, so the model drops it and Area becomes column 1; the
        // type row's Double is still found because it is read under the header's column, 2.
        header.createCell(2).setCellValue("Area");
        Row types = sheet.createRow(1);
        types.createCell(0).setCellValue("String");
        types.createCell(2).setCellValue("Double");
        Row row = sheet.createRow(2);
        row.createCell(0).setCellValue("Bern");
        row.createCell(2).setCellValue(51.62);

        ExcelXTableModel model = new ExcelXTableModel(sheet);

        assertEquals(1, model.getRowCount());
        assertEquals(Double.class, model.getColumnClass(1));
        assertEquals(51.62, model.getValueAt(0, 1));
    }

    @Test
    void aSheetOfHeadersAloneIsAnEmptyTableWithoutAnError() {
        // The workbook exists only in memory, and the model is later built from the header row's
        // sheet.
        Row header = new XSSFWorkbook().createSheet("Cities").createRow(0);
        header.createCell(0).setCellValue("City");
        header.createCell(1).setCellValue("Population");
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setErr(new PrintStream(printed, true));
        ExcelXTableModel model;
        try {
            model = new ExcelXTableModel(header.getSheet());
        } finally {
            System.setErr(err);
        }

        assertEquals("", printed.toString());
        assertEquals(0, model.getRowCount());
        assertEquals(2, model.getColumnCount());
    }
}
