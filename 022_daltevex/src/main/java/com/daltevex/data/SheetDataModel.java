/*
 * Presents one sheet as a table: the first sheet row supplies the headers and the later rows
 * supply cell text. The constructor scans the sheet once to fix the column count and the count of
 * non-blank rows. The accessors then read and convert cells on every call, so only those counts
 * are cached.
 */
package com.daltevex.data;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.RichTextString;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

public class SheetDataModel extends j_2 {
  private Sheet sheet;
  private int columnCount;
  private int rowCount;
  private Class[] columnClasses;

  public SheetDataModel(Sheet sheet) {
    this.sheet = sheet;

    this.columnCount = 0;
    this.rowCount = 0;
    // getLastCellNum is one past the last cell, so cells 2 to 5 give 6 - 2 = 4 columns. The widest
    // row sets columnCount.
    for (int i = sheet.getFirstRowNum(); i <= sheet.getLastRowNum(); i ++) {
      Row row = sheet.getRow(i);
      if (row == null) {
        continue;
      }

      if (this.columnCount < (row.getLastCellNum() - row.getFirstCellNum())) {
        this.columnCount = row.getLastCellNum() - row.getFirstCellNum();
      }

      // A row counts only if it has at least one non-blank cell, and the header row is included in
      // the count.
      boolean empty = true;
      for (int j = row.getFirstCellNum(); j < row.getLastCellNum(); j ++) {
        Cell cell = row.getCell((short) j);
        if (cell != null && cell.getCellType() != Cell.CELL_TYPE_BLANK) {
          empty = false;
        }
      }
      if (!empty) {
        rowCount ++;
      }
    }

    // All columns report String, matching the text the accessors return.
    columnClasses = new Class[this.columnCount];
    for (int i = 0; i < columnClasses.length; i ++) {
      columnClasses[i] = String.class;
    }
  }

  public boolean a_3(int r, int c) {
    return (c < columnCount) && a(r, c) != null;
  }

  public Object a(int r, int c) {
    if (c < columnCount) {
      // Table row r is sheet row r + 1, which skips the header. Column c is offset by that row's
      // own first cell.
      Row row = sheet.getRow(r + 1);
      if (row != null) {
        Cell cell = row.getCell((short) (c + row.getFirstCellNum()));

        if (cell != null) {
          switch (cell.getCellType()) {
            case Cell.CELL_TYPE_BLANK: {
              return null;
            }
            case Cell.CELL_TYPE_STRING: {
              String value = cell.getRichStringCellValue().getString();
              return value != null ? value.trim() : null;
            }
            // A value of 3 gives "3.0". An infinite value is logged and gives null.
            case Cell.CELL_TYPE_NUMERIC: {
              double n = cell.getNumericCellValue();
              if (!Double.isInfinite(n)) {
                return Double.toString(n);
              } else {
                System.err.println(cell + " " + cell.getNumericCellValue());
                return null;
              }
            }
            case Cell.CELL_TYPE_BOOLEAN: {
              return Boolean.toString(cell.getBooleanCellValue());
            }
            case Cell.CELL_TYPE_FORMULA: {
              // A cached string result is marked as NaN so it takes the text branch. A numeric
              // result that is itself NaN lands there too.
              double n = cell.getCachedFormulaResultType() == Cell.CELL_TYPE_STRING ? Double.NaN : cell.getNumericCellValue();
              if (!Double.isNaN(n)) {
                return Double.toString(n);
              } else {
                RichTextString value = cell.getRichStringCellValue();
                return value != null ? value.getString() : null;
              }
            }
            default: {
              return null;
            }
          }
        } else {
          return null;
        }
      } else {
        return null;
      }
    } else {
      return null;
    }
  }

  public Object a_4(int c) {
    // Sheet row 0 must exist. Blank, formula and other cell types give a label such as "Column 3",
    // and a missing cell gives null.
    Row row = sheet.getRow(0);
    Cell cell = row.getCell((short) (c + row.getFirstCellNum()));
    if (cell != null) {
      switch (cell.getCellType()) {
        case Cell.CELL_TYPE_BLANK: {
          return new StringBuilder("Column ").append(c).toString();
        }
        case Cell.CELL_TYPE_STRING: {
          return cell.getRichStringCellValue().getString().trim();
        }
        case Cell.CELL_TYPE_NUMERIC: {
          return Double.toString(cell.getNumericCellValue());
        }
        case Cell.CELL_TYPE_BOOLEAN: {
          return Boolean.toString(cell.getBooleanCellValue());
        }
        case Cell.CELL_TYPE_FORMULA: {
          return new StringBuilder("Column ").append(c).toString();
        }
        default: {
          return new StringBuilder("Column ").append(c).toString();
        }
      }
    } else {
      return null;
    }
  }

  public Class a_5(int c) {
    return columnClasses[c];
  }

  public int b() {
    // Subtracts the header row from the count of non-blank rows.
    return rowCount - 1;
  }

  public int a() {
    return columnCount;
  }

  /**
   * Loads the first sheet of an .xls file at a fixed local path and prints the model. An
   * IOException is printed instead.
   */
  public static void main(String[] args) {
    File excel = new File("C:\\data\\dataset\\treemap\\VCS Auto-Umweltliste Mar 2007.xls");

    try {
      FileInputStream myxls = new FileInputStream(excel);
      HSSFWorkbook wb = new HSSFWorkbook(new POIFSFileSystem(myxls));

      Sheet sheet = wb.getSheetAt(0);

      j_2 dataModel = new SheetDataModel(sheet);

      System.out.println(dataModel);

    } catch (IOException e) {
      e.printStackTrace();
    }
  }
}
