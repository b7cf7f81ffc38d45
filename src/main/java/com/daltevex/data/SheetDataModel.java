/*
 * Presents a spreadsheet sheet as a table whose every cell value is a string or null. The
 * constructor scans each physical row once. It computes the column span across all rows and
 * records which rows hold a non-blank cell. Values are then read from the sheet on each call. The
 * first recorded row is skipped as the header, so data row n maps to recorded row n + 1, while
 * column names are read from sheet row 0.
 */
package com.daltevex.data;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.RichTextString;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

/**
 * Data model reading its values from a spreadsheet sheet, using the first row as column names.
 */
public class SheetDataModel extends AbstractDataModel {

    private Sheet sheet;

    private int columnCount;

    /**
     * Smallest first cell index over all rows. It stays Short.MAX_VALUE when no row has a cell,
     * which drives columnCount to 0.
     */
    private int firstColumn = Short.MAX_VALUE;

    private int rowCount;

    /**
     * Sheet row numbers of the non-blank rows in order; position 0 is the header row.
     */
    private List<Integer> dataRows = new ArrayList<Integer>();

    private Class[] classes;

    public SheetDataModel(Sheet sheet) {
        this.sheet = sheet;

        columnCount = 0;
        rowCount = 0;
        for (int r = sheet.getFirstRowNum(); r <= sheet.getLastRowNum(); r++) {
            Row row = sheet.getRow(r);
            // getRow gives null for rows never created in the sheet, so those rows are neither
            // counted nor recorded.
            if (row == null) {
                continue;
            }
            // The columns span from the leftmost first cell to the rightmost last cell of all rows.
            if (row.getFirstCellNum() >= 0) {
                // getFirstCellNum is -1 for a row without cells, hence the guard. getLastCellNum
                // is one past the last cell.
                firstColumn = Math.min(firstColumn, row.getFirstCellNum());
                columnCount = Math.max(columnCount, row.getLastCellNum());
            }

            boolean empty = true;
            // Every cell from the first to the last cell number is checked.
            for (int c = row.getFirstCellNum(); c < row.getLastCellNum(); c++) {
                Cell cell = row.getCell((short) c);
                if (cell != null && cell.getCellType() != Cell.CELL_TYPE_BLANK) {
                    empty = false;
                }
            }
            if (!empty) {
                rowCount++;
                dataRows.add(r);
            }
        }

        // Turns the largest end index into a width. For example, rows spanning cells 1 to 3 (last
        // 4) and 0 to 2 (last 3) give firstColumn 0 and 4 columns.
        columnCount = Math.max(0, columnCount - firstColumn);
        classes = new Class[columnCount];
        for (int i = 0; i < classes.length; i++) {
            classes[i] = String.class;
        }
    }

    /*
      * @see com.daltevex.data.DataModel#isAvailable(int, int)
      */
    public boolean isAvailable(final int row, final int column) {
        // Converts the whole cell to test it, so a cell whose value maps to null, such as an error
        // or an infinite number, counts as unavailable.
        return column < columnCount && getValueAt(row, column) != null;
    }

    public Object getValueAt(final int row, final int column) {
        if (column < columnCount) {
            // Data row indexes are shifted by one past the header; physically missing or blank
            // sheet rows are skipped, as in the count.
            Row r = row >= 0 && row + 1 < dataRows.size() ? sheet.getRow(dataRows.get(row + 1)) : null;
            if (r != null) {
                // Cells are addressed from the leftmost cell of all rows, so a column is the same
                // sheet column in every row.
                Cell cell = r.getCell((short) (firstColumn + column));
                if (cell != null) {
                    switch (cell.getCellType()) {

                        case Cell.CELL_TYPE_STRING:
                            String string = cell.getRichStringCellValue().getString();
                            if (string != null) {
                                return string.trim();
                            } else {
                                return null;
                            }

                        // Numbers become Double.toString text, so a cell holding 5 yields 5.0.
                        // Infinities are printed to stderr and give null.
                        case Cell.CELL_TYPE_NUMERIC:
                            double d = cell.getNumericCellValue();
                            if (Double.isInfinite(d)) {
                                System.err.println(cell + " " + cell.getNumericCellValue());
                                return null;
                            } else {
                                return Double.toString(d);
                            }

                        case Cell.CELL_TYPE_BLANK:
                            return null;

                        case Cell.CELL_TYPE_ERROR:
                            return null;

                        // getNumericCellValue throws IllegalStateException when the formula's
                        // cached result is not numeric. The NaN then routes to the string result,
                        // and a numeric NaN result takes the same path.
                        case Cell.CELL_TYPE_FORMULA:
                            double icl;
                            try {
                                icl = cell.getNumericCellValue();
                            } catch (IllegalStateException e) {
                                icl = Double.NaN;
                            }
                            if (Double.isNaN(icl)) {
                                RichTextString rich = cell.getRichStringCellValue();
                                if (rich != null) {
                                    return rich.getString();
                                } else {
                                    return null;
                                }
                            } else {
                                return Double.toString(icl);
                            }

                        case Cell.CELL_TYPE_BOOLEAN:
                            return Boolean.toString(cell.getBooleanCellValue());

                        default:
                            return null;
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

    public Object getColumnName(final int column) {
        // Names come from sheet row 0 itself, not from the first recorded row. That row must
        // exist, or getCell is called on null and throws NullPointerException.
        Row row = sheet.getRow(0);
        Cell cell = row.getCell((short) (firstColumn + column));

        if (cell != null) {
            switch (cell.getCellType()) {
                case Cell.CELL_TYPE_STRING:
                    String string = cell.getRichStringCellValue().getString();
                    return string.trim();

                case Cell.CELL_TYPE_NUMERIC:
                    return Double.toString(cell.getNumericCellValue());

                case Cell.CELL_TYPE_BLANK:
                    // Headers that are not text, numbers or booleans get a name built from the
                    // zero-based column, so a blank header in column 2 gives Column 2. A missing
                    // cell gives null instead.
                    return "Column " + column;

                case Cell.CELL_TYPE_ERROR:
                    return "Column " + column;

                case Cell.CELL_TYPE_FORMULA:
                    return "Column " + column;

                case Cell.CELL_TYPE_BOOLEAN:
                    return Boolean.toString(cell.getBooleanCellValue());

                default:
                    return "Column " + column;
            }
        } else {
            return null;
        }
    }

    public Class getColumnClass(final int column) {
        return classes[column];
    }

    /*
      * @see com.daltevex.data.DataModel#getRowCount()
      */
    public int getRowCount() {
        // Subtracts the header row, so a sheet with no non-blank rows reports -1.
        return rowCount - 1;
    }

    /*
      * @see com.daltevex.data.DataModel#getColumnCount()
      */
    public int getColumnCount() {
        return columnCount;
    }

}
