/*
 * Builds a one-sheet legacy-format (HSSF) Excel workbook in memory from a sequence of cell writes,
 * and sends it to the given stream only when close is called. A row and column cursor marks the
 * target cell. Each write creates the current row when it does not exist yet and fills the cell at
 * the current column. nextColumn moves one column right, and nextRow returns to column zero on the
 * next row down. Date and Calendar cells share one date style that is created the first time it is
 * needed.
 */
package com.daltevex.application.treemap.action.export;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

public class ExcelTableWriter implements TableWriter {

  private final OutputStream out;

  /**
   * Zero-based index of the row the next write goes to; only nextRow advances it.
   */
  private int row = 0;
  private int column = 0;
  private Workbook wb = new HSSFWorkbook();
  private CellStyle dateCellStyle = null;
  private CreationHelper createHelper;

  private Sheet sheet = wb.createSheet();

  /**
   * Null until the first write in a row, and reset by nextRow, so the first write after a row
   * change creates the row at the new index.
   */
  private Row currentRow = null;

  public ExcelTableWriter(OutputStream out) {
    this.out = out;
  }

  public void writeColumnName(String value, boolean hasMore) throws IOException {
    if (currentRow == null) {
      currentRow = sheet.createRow(row);
    }
    Cell cell = currentRow.createCell(column);
    if (value != null) {
      cell.setCellValue(value);
    }
    nextColumn(hasMore);
  }

  public void writeType(String value, boolean hasMore) throws IOException {
    if (currentRow == null) {
      currentRow = sheet.createRow(row);
    }
    Cell cell = currentRow.createCell(column);
    if (value != null) {
      cell.setCellValue(value);
    }
    nextColumn(hasMore);
  }

  /**
   * Unlike writeColumnName and writeType, this does not move the column cursor, so the caller must
   * call nextColumn itself or the next write lands in the same column. A null value leaves the
   * cell created but empty.
   */
  public void writeCell(Object value) throws IOException {

    if (currentRow == null) {
      currentRow = sheet.createRow(row);
    }
    final Cell cell = currentRow.createCell(column);

    if (value != null) {
      // Array elements are joined with dots, e.g. {"a","b","c"} becomes "a.b.c"; an empty array
      // yields an empty string.
      if (value instanceof String[]) {
        String str;
        str = new String();
        String[] array = (String[]) value;
        for (int i = 0; i < array.length; i++) {
          final String element = array[i];
          str += element;
          if (i < array.length - 1) str += ".";
        }
        cell.setCellValue(str);
      } else if (value instanceof String) {
        cell.setCellValue((String) value);
      } else if (value instanceof Number) {
        // Every Number subtype is stored as a double, so long values beyond double precision are
        // rounded.
        cell.setCellValue(((Number) value).doubleValue());
      } else if (value instanceof Boolean) {
        cell.setCellValue(((Boolean) value));
      } else if (value instanceof Date) {
        cell.setCellValue((Date) value);
        cell.setCellStyle(getDateCellStyle());
      } else if (value instanceof Calendar) {
        cell.setCellValue((Calendar) value);
        cell.setCellStyle(getDateCellStyle());
      } else {
        cell.setCellValue(value.toString());
      }
    }
  }

  /**
   * hasMore is ignored; the column always advances by one.
   */
  public void nextColumn(boolean hasMore) throws IOException {
    column++;
  }

  public void nextRow() throws IOException {
    column = 0;
    row++;
    currentRow = null;
  }

  /**
   * This is the only place the workbook is written, and the stream is closed afterwards, so no
   * writes can follow.
   */
  public void close() throws IOException {
    wb.write(out);
    out.close();
  }

  /**
   * Builds the "m/d/yyyy hh:mm" style once per writer and returns the same instance for every date
   * cell.
   */
  public CellStyle getDateCellStyle() {
    if (createHelper == null) {
      createHelper = wb.getCreationHelper();
    }
    if (dateCellStyle == null) {
      dateCellStyle = wb.createCellStyle();
      dateCellStyle.setDataFormat(createHelper.createDataFormat().getFormat("m/d/yyyy hh:mm"));
    }
    return dateCellStyle;
  }
}
