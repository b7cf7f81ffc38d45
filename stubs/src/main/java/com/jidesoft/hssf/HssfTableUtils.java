/*
 * Stand-in for the Excel export of the commercial JIDE Grids (com.jidesoft.hssf, not served on
 * Maven Central). Hands on to the served Apache POI 3.17 HSSF writer.
 */
package com.jidesoft.hssf;

import java.io.IOException;
import java.io.OutputStream;

import javax.swing.JTable;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

/** Writes what a table shows (header, then rows in view order) to one sheet of an .xls workbook. */
public final class HssfTableUtils {
    private HssfTableUtils() {
    }

    /** Writes the workbook and closes the stream. */
    public static boolean export(JTable table, OutputStream out, String sheetName) throws IOException {
        try (HSSFWorkbook workbook = new HSSFWorkbook(); OutputStream stream = out) {
            Sheet sheet = workbook.createSheet(sheetName);
            Row header = sheet.createRow(0);
            for (int c = 0; c < table.getColumnCount(); c++) {
                header.createCell(c).setCellValue(table.getColumnName(c));
            }
            for (int r = 0; r < table.getRowCount(); r++) {
                Row row = sheet.createRow(r + 1);
                for (int c = 0; c < table.getColumnCount(); c++) {
                    Object value = table.getValueAt(r, c);
                    if (value == null) {
                        continue;
                    }
                    Cell cell = row.createCell(c);
                    if (value instanceof Number) {
                        cell.setCellValue(((Number) value).doubleValue());
                    } else if (value instanceof Boolean) {
                        cell.setCellValue((Boolean) value);
                    } else {
                        cell.setCellValue(value.toString());
                    }
                }
            }
            workbook.write(stream);
        }
        return true;
    }
}
