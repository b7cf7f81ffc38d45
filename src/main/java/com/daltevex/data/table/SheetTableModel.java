/*
 * Shows a spreadsheet sheet as a read-only table. The constructor takes column names and their
 * sheet positions from the non-blank cells of the sheet's first row. It reads the second row as
 * parser names when every non-blank cell there names a known parser, collects data rows up to the
 * first empty one, and infers a class for each column. Values are not copied: each getValueAt
 * reads the cell again and converts it, and the converters and column classes chosen earlier
 * decide the result. Any exception in the constructor is printed and leaves the model as far as it
 * had been built.
 */
package com.daltevex.data.table;

import com.daltevex.data.parse.ParserRegistry;
import com.daltevex.data.parse.ValueException;
import com.daltevex.data.parse.ValueParser;
import com.daltevex.data.parse.ValueParserProvider;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.CellReference;

import com.daltevex.util.error.ErrorHandler;

public final class SheetTableModel extends BaseTableModel {

    private Sheet sheet;
    /**
     * Maps each table column number to a sheet column index. Only header cells that are non-blank
     * and convert to non-null are kept, so gaps in the header row shift later columns left.
     */
    private List columnIndexes;
    /**
     * Maps each table row number to a sheet row number.
     */
    private List rowIndexes;
    private List headers;
    private List columnClasses;
    /**
     * Stays null when there is no type row; otherwise it holds one parser for each table column.
     */
    private ValueParser[] converters;

    public SheetTableModel(Sheet sheet) {
        this.sheet = sheet;

        try {

            columnIndexes = new ArrayList();
            rowIndexes = new ArrayList();
            headers = new ArrayList();
            columnClasses = new ArrayList();

            Row headerRow = sheet.getRow(sheet.getFirstRowNum());
            short firstCellNum = headerRow != null ? headerRow.getFirstCellNum() : 0;
            short lastCellNum = headerRow != null ? headerRow.getLastCellNum() : 0;
            for (short cellNum = firstCellNum; cellNum < lastCellNum; cellNum++) {
                Cell cell = headerRow.getCell(cellNum);
                if (cell != null && cell.getCellType() != Cell.CELL_TYPE_BLANK) {
                    // converters is still null here, so headers use the plain conversion: a
                    // numeric header 2 becomes the Double 2.0 and the name "2.0".
                    Object header = convertCell(cell.getColumnIndex(), cell);
                    if (header != null) {
                        headers.add(header.toString());
                        columnIndexes.add(cell.getColumnIndex());
                        columnClasses.add(Object.class);
                    }
                }
            }

            // One unknown name in the second row means there is no type row, and that row is read
            // as data. A sheet without a second row has no type row either.
            Row secondRow = sheet.getRow(sheet.getFirstRowNum() + 1);
            boolean hasConverters = secondRow != null;
            ValueParserProvider parserRegistry = new ParserRegistry();
            firstCellNum = hasConverters ? secondRow.getFirstCellNum() : 0;
            lastCellNum = hasConverters ? secondRow.getLastCellNum() : 0;
            for (short cellNum = firstCellNum; cellNum < lastCellNum; cellNum++) {
                Cell cell = secondRow.getCell(cellNum);
                if (cell != null && cell.getCellType() != Cell.CELL_TYPE_BLANK) {
                    Object value = convertCell(cell.getColumnIndex(), cell);
                    if (value != null) {
                        // A null from tryGetParser marks an unknown name; that ends the check, and
                        // the second row is treated as data.
                        if (parserRegistry.tryGetParser(value.toString()) == null) {
                            hasConverters = false;
                            break;
                        }
                    }
                }
            }

            if (hasConverters) {
                // Converters follow the header columns; each is read from the second-row cell in
                // the same sheet column as its header.
                converters = new ValueParser[getColumnCount()];
                for (int index = 0; index < getColumnCount(); index++) {
                    // Picks the second-row cell below this column's header; a missing or blank
                    // cell, or one that converts to null, gets the parser named String.
                    Cell cell = secondRow.getCell((Integer) columnIndexes.get(index));
                    ValueParser valueParser;
                    if (cell != null && cell.getCellType() != Cell.CELL_TYPE_BLANK) {
                        Object value = convertCell(cell.getColumnIndex(), cell);
                        if (value != null)
                            valueParser = parserRegistry.getParser(value.toString());
                        else
                            valueParser = parserRegistry.getParser("String");

                    } else {
                        valueParser = parserRegistry.getParser("String");
                    }

                    converters[index] = valueParser;
                    // Columns with a parser take its value class, and the inference below skips
                    // them.
                    columnClasses.set(index, valueParser.getValueClass());
                }
            }

            // Data begins after the header and, when present, the type row.
            int startIndex = hasConverters ? sheet.getFirstRowNum() + 2 : sheet.getFirstRowNum() + 1;
            for (int rowNum = startIndex; rowNum <= sheet.getLastRowNum(); rowNum++) {
                Row row = sheet.getRow(rowNum);

                boolean empty = true;
                if (row != null) {
                    // Only cells present in the row are visited, so a missing row, or one whose
                    // cells are all blank, counts as empty.
                    for (Iterator i = row.iterator(); i.hasNext();) {
                        Cell cell = (Cell) i.next();
                        if (cell.getCellType() != Cell.CELL_TYPE_BLANK) {
                            empty = false;
                            break;
                        }
                    }
                }

                // Reading stops at the first empty row: with data in sheet rows 1, 2 and 4 and
                // nothing in row 3, only rows 1 and 2 become table rows.
                if (empty) break;

                rowIndexes.add(rowNum);
            }

            // Figure out the type of each column
            if (getRowCount() > 0) {
                for (int i = 0; i < getColumnCount(); i++) {

                    // Skip the computation if a converter exists for this column
                    if (converters != null && converters[i] != null) {
                        continue;
                    }

                    Class columnClass = getColumnClass(i);

                    // Try to get all values to have the same type.
                    for (int j = 0; j < getRowCount(); j++) {
                        // Plain conversion trims strings, so text made only of spaces reads as an
                        // empty string and is passed over like a blank.
                        Object value = getValueAt(j, i);
                        if (value != null && !value.equals("")) {
                            columnClass = value.getClass();
                            break;
                        }
                    }

                    // If they don't, then use Object as the class
                    for (int j = 0; j < getRowCount(); j++) {
                        Object value = getValueAt(j, i);
                        // For example, a column holding 1.5 and "n/a" gets Double from the first
                        // value and then Object, because the second value's class differs.
                        if (value != null && !value.equals("") && value.getClass() != columnClass) {
                            columnClass = Object.class;
                            break;
                        }
                    }

                    // Blank cells in non-String columns have to be set blank!
                    if (columnClass != String.class) {
                        for (int j = 0; j < getRowCount(); j++) {
                            Object value = getValueAt(j, i);
                            if (value != null && value.equals("")) {
                                Cell cell = getCell(j, i);
                                // POI turns a cell given a null string into a blank cell, so later
                                // reads of it give null instead of "". This changes the sheet
                                // itself.
                                cell.setCellValue((String) null);
                            }
                        }
                    }

                    columnClasses.set(i, columnClass);
                }
            }

            // Runs after inference so it can narrow Double columns to Integer; the Integer class
            // then changes how getValueAt converts those cells.
            refineColumnClasses();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final Class getColumnClass(int column) {
        return (Class) columnClasses.get(column);
    }

    @Override
    public final int getColumnCount() {
        return columnIndexes.size();
    }

    @Override
    public final String getColumnName(int column) {
        return (String) headers.get(column);
    }

    @Override
    public final int getRowCount() {
        return rowIndexes.size();
    }

    @Override
    public final Object getValueAt(int rowIndex, int columnIndex) {
        // Reads and converts the cell on every call; a missing cell reads as null.
        Cell cell = getCell(rowIndex, columnIndex);
        return convertCell(columnIndex, cell);
    }

    private Object convertCell(int columnIndex, Cell cell) {
        if (cell != null) {
            return convertCellOfType(columnIndex, cell, cell.getCellType());
        }
        return null;
    }

    private Object convertCellOfType(int columnIndex, Cell cell, int cellType) {
        // The parser path is taken only when a converters array exists, covers this index and
        // holds a parser for it.
        if (converters != null && converters.length - 1 >= columnIndex && converters[columnIndex] != null) {
            try {
                try {
                    // Parse failures are wrapped in a ValueException naming the cell, such as B3,
                    // and the sheet. When ErrorHandler's handle returns true the error is rethrown
                    // inside a RuntimeException; otherwise the cell reads as null.
                    switch (cellType) {
                        case Cell.CELL_TYPE_BLANK:
                            return null;
                        case Cell.CELL_TYPE_STRING:

                            try {
                                return converters[columnIndex].parse(cell.getStringCellValue());
                            } catch (final NumberFormatException e) {
                                throw new ValueException(
                                        "Incorrect numeric value \"" + cell.getStringCellValue() + "\" in cell "
                                                + (new CellReference(cell.getRowIndex(), cell.getColumnIndex()).formatAsString() + " of sheet " + sheet.getSheetName()), e);
                            }
                        case Cell.CELL_TYPE_NUMERIC:
                            // A date-formatted number becomes a Date only when the column's class
                            // is Date; otherwise its number goes to the parser.
                            if (DateUtil.isCellDateFormatted(cell) && columnClasses.size() > columnIndex && columnClasses.get(columnIndex) == Date.class) {
                                Date date = cell.getDateCellValue();
                                return date;
                            } else {
                                double value = cell.getNumericCellValue();
                                // Whole numbers are passed without a fraction, so 3.0 reaches the
                                // parser as "3", while 2.5 stays "2.5".
                                if (value == (long) value) {
                                    return converters[columnIndex].parse(Long.toString((long) value));
                                } else {
                                    return converters[columnIndex].parse(Double.toString(value));
                                }
                            }
                        case Cell.CELL_TYPE_FORMULA:
                            // Formulas are not evaluated; the result cached in the file is
                            // converted as if it were the cell's own type.
                            return convertCellOfType(columnIndex, cell, cell.getCachedFormulaResultType());
                        case Cell.CELL_TYPE_BOOLEAN:
                            // Boolean and error cells read as null when a parser is set.
                            return null;
                        case Cell.CELL_TYPE_ERROR:
                            return null;
                    }
                    return null;
                } catch (final RuntimeException e) {
                    ValueException valueException = new ValueException("Incorrect value in cell "
                            + (new CellReference(cell.getRowIndex(), cell.getColumnIndex()).formatAsString() + " of sheet " + sheet.getSheetName()), e);
                    if (ErrorHandler.getInstance().handle(valueException)) {
                        throw new RuntimeException(valueException);
                    }
                    return null;
                }
            } catch (final ValueException e) {
                if (ErrorHandler.getInstance().handle(e)) {
                    throw new RuntimeException(e.getMessage(), e);
                }
            }
            return null;
        }
        try {
            switch (cellType) {
                case Cell.CELL_TYPE_BLANK:
                    return null;
                case Cell.CELL_TYPE_STRING:
                    // Strings are trimmed, so "  abc " reads as "abc".
                    String string = cell.getRichStringCellValue().getString();
                    if (string == null) {
                        return null;
                    }

                    return string.trim();
                case Cell.CELL_TYPE_NUMERIC:

                    // Without a parser, any date-formatted number reads as a Date, whatever the
                    // column class.
                    if (DateUtil.isCellDateFormatted(cell)) {
                        Date date = cell.getDateCellValue();
                        return date;
                    } else {
                        double d = cell.getNumericCellValue();
                        // Infinite values are logged to standard error and read as null.
                        if (Double.isInfinite(d)) {
                            System.err.println(cell + " " + cell.getNumericCellValue());
                            return null;
                        } else {
                            // The cast truncates toward zero, so 2.9 gives 2; refineColumnClasses
                            // chooses Integer only when every value it saw was whole.
                            if (columnClasses.size() > columnIndex && columnClasses.get(columnIndex) == Integer.class) {
                                return (int) d;
                            } else {
                                return d;
                            }
                        }
                    }
                case Cell.CELL_TYPE_FORMULA:
                    return convertCellOfType(columnIndex, cell, cell.getCachedFormulaResultType());
                case Cell.CELL_TYPE_BOOLEAN:
                    return cell.getBooleanCellValue();
                case Cell.CELL_TYPE_ERROR:
                    return null;
            }
            return null;
        } catch (final RuntimeException e) {
            // When handle returns false, the error is dropped and the cell reads as null.
            if (ErrorHandler.getInstance().handle(e)) {
                throw e;
            }
        }
        return null;
    }

    private Cell getCell(int rowIndex, int columnIndex) {
        // The arguments are table positions and are mapped here to sheet positions; a missing row
        // gives null.
        Row row = sheet.getRow((Integer) rowIndexes.get(rowIndex));
        if (row != null) {
            return row.getCell((Integer) columnIndexes.get(columnIndex));
        }
        return null;
    }

    /**
     * Narrows to Integer each column without a parser whose class is a Number other than Integer
     * and whose non-null values are all whole. For example, 1.0, 2.0 and a blank give Integer, and
     * 1.0 with 2.5 stays Double. 3e10 also stays Double, because intValue caps it at 2147483647.
     */
    private void refineColumnClasses() {
        for (int i = 0; i < getColumnCount(); i++) {

            // Skip the computation if a converter exists for this column
            if (converters != null && converters[i] != null) {
                continue;
            }

            boolean converted = true;
            Class columnClass = getColumnClass(i);
            // Object columns, which hold mixed types, and String or Date columns are left as they
            // are.
            if (columnClass != Integer.class && Number.class.isAssignableFrom(columnClass)) {
                for (int j = 0; j < getRowCount(); j++) {
                    Object value = getValueAt(j, i);
                    if (value != null) {
                        final boolean matches;
                        if (value instanceof Number) {
                            final Number number = (Number) value;
                            matches = number.intValue() == number.doubleValue();
                        } else {
                            matches = value instanceof Integer;
                        }

                        if (!matches) {
                            converted = false;
                            break;
                        }
                    }
                }
            } else {
                converted = false;
            }

            if (converted) {
                columnClasses.set(i, Integer.class);
            }
        }
    }

}
