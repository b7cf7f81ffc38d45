package com.daltevex.data.csv;

import com.daltevex.data.parse.ImageParser;
import com.daltevex.data.parse.ServiceLoaderValueParserProvider;
import com.daltevex.data.parse.ValueException;
import com.daltevex.data.parse.ValueParser;
import com.daltevex.data.parse.ValueParserProvider;
import com.daltevex.data.reader.DataReader;
import com.daltevex.util.error.ErrorHandler;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.Reader;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Reads delimited text row by row, parsing each value with the parser of its column.
 */
public class DataTableBuilder implements DataReader {

    /**
     * The column names.
     */
    private Object[] values;
    private Class[] types;

    private ValueParser[] columnParsers;

    private int columnCount;

    /**
     * -1 until the first nextRow, so the first data row is row 0.
     */
    private int rowNumber;

    /**
     * -1 after nextRow, so the first nextValue reads column 0.
     */
    private int currentColumn;

    private final LineNumberReader lineReader;

    private CsvTable currentRow;

    /**
     * Used to iterate over all columns in the current row.
     */
    private Iterator rowIterator;

    /**
     * First data row, read ahead to count the columns when neither
     * a header nor a type row is present.
     */
    private CsvTable pendingRow;

    /**
     * Row read while looking for a type row that turned out to hold data.
     */
    private CsvTable nextRow;

    /**
     * Used to create a {@link CsvTable} object for each line.
     */
    private final TableBuilderFactory rowSplitter;

    /**
     * The current raw value.
     */
    private String currentValue;

    /**
     * Maximum number of lines to be read.
     */
    private final int maxLines;

    /**
     * Always {@code null}; when {@code null}, the reader's readiness decides whether more rows follow.
     */
    private final String commentPrefix;

    /**
     * Set to {@code true} if a row gives the type of each column.
     */
    private boolean hasHeader;

    /**
     * Resolves resources for image values.
     */
    private ResourceLocator listener;

    /**
     * Set to {@code true} when the column parsing fails for once, in order to prevent too
     * many log messages.
     */
    private boolean errorReported = false;

    /**
     * The name of the data being read (a file name), shown in error messages; null when not set.
     */
    private String name;

    /**
     * Set of null values used in csv files as placeholder for missing data.
     */
    private HashSet nullValues = new HashSet(Arrays.asList("", "n.a.", "N/A", "x", "NaN", "---", "Infinity", "-Infinity", "NULL", "#VALUE!", "#N/A"));

    /**
     * Placeholders and a failed parse both give null values from nextValue; names here are the
     * header texts or "Column n".
     */
    public Object getColumnName(int columnIndex) {
        return values[columnIndex];
    }


    public Class getColumnClass(int columnIndex) {
        return types[columnIndex];
    }

    public Object getHeader(int columnIndex) {
        return getColumnName(columnIndex);
    }

    public int getColumnCount() {
        return columnCount;
    }

    public void nextRow() {
        try {
            if (pendingRow != null) {
                currentRow = pendingRow;
                rowIterator = currentRow.iterator();
                pendingRow = null;
            } else if (nextRow != null) {
                currentRow = nextRow;
                rowIterator = currentRow.iterator();
                nextRow = null;
            } else {
                // Rows read ahead by the constructor are handed out before any new line is read.
                currentRow = rowSplitter.parseRecord(lineReader);
                rowIterator = currentRow.iterator();
            }
            // On a read error the handler is called and the previous row stays current, with its
            // number unchanged.
            rowNumber += 1;
            currentColumn = -1;
        } catch (IOException e) {
            ErrorHandler.getInstance().handle(e);
        }
    }

    public Object nextValue() {
        Object result = null;

        currentColumn += 1;

        // Every value of a row is first checked against the placeholders, so "NaN" and "Infinity"
        // become null rather than numbers.
        currentValue = (String) rowIterator.next();
        if (currentValue == null || (currentValue instanceof String && nullValues.contains(currentValue))) {
            result = null;
        } else {
            try {
                // An image parser gets the current locator before each value it parses.
                if (columnParsers[currentColumn] instanceof ImageParser)
                    ((ImageParser) columnParsers[currentColumn]).setResolver(listener);
                result = columnParsers[currentColumn].parse(currentValue);
            } catch (Exception e) {
                //Report only once
                if (!errorReported) {
                    // Only the first bad value of the whole read is reported; later ones give null
                    // silently.
                    errorReported = true;
                    String message = "Incorrect value \"" + currentValue + "\"";
                    if (columnParsers != null && columnParsers[currentColumn] != null)
                        message += " for type " + columnParsers[currentColumn].getTypeName();
                    message += " at line " + lineReader.getLineNumber() + " for column " + getColumnName(currentColumn);
                    if (name != null)
                        message += " in " + name;
                    ValueException vex = new ValueException(message, e);
                    // When the handler returns true the read is aborted; otherwise the bad value
                    // becomes null.
                    if (ErrorHandler.getInstance().handle(vex)) {
                        throw new RuntimeException(vex);
                    }
                    return null;
                }
            }
        }

        return result;
    }

    public boolean hasNextRow() {
        try {
            // LineNumberReader counts skipped, header and type lines too, so skipLines 2 and
            // maxLines 10 leave at most 8 lines after them.
            if (getLineNumber() > maxLines)
                return false;

            // With commentPrefix always null, the last test depends only on the reader being
            // ready.
            if (nextRow != null
                    || (currentRow != null && currentRow.getColumnCount() >= 0)
                    || commentPrefix == null && lineReader.ready()) {
                return true;
            } else {
                return false;
            }
        } catch (IOException e) {
            ErrorHandler.getInstance().handle(e);
            return false;
        }
    }

    public boolean hasNextValue() {
        try {
            if (currentRow == null || !rowIterator.hasNext()) {
                return false;
            }
        } catch (StringIndexOutOfBoundsException e) {
            // rowIterator.hasNext may throw this; it is reported with the row and column and ends
            // the row.
            ErrorHandler.getInstance().handle(new Exception("Row:" + rowNumber + ", column:" + currentColumn, e));
            return false;
        }

        return true;
    }

    /**
     * Ends the build once the table has read its rows from this builder: releases the reader.
     */
    public void build() {
        close();
    }

    public void close() {
        try {
            lineReader.close();
        } catch (IOException e) {
            ErrorHandler.getInstance().handle(e);
        }
    }

    public int getLineNumber() {
        return lineReader.getLineNumber();
    }

    public boolean hasColumnTypes() {
        return hasHeader;
    }

    public void setName(String name) {
        this.name = name;
    }

    public DataTableBuilder(Reader reader, TableBuilderFactory rowSplitter) {
        // Defaults: a header row, a type row, "String" columns, no skipped lines and no line
        // limit.
        this(reader, rowSplitter, true, true, "String", 0, Integer.MAX_VALUE);
    }

    public DataTableBuilder(Reader reader, TableBuilderFactory rowSplitter, boolean headerRowPresent, boolean typeRowPresent, String defaultType) {
        this(reader, rowSplitter, headerRowPresent, typeRowPresent, defaultType, 0, Integer.MAX_VALUE);
    }

    public DataTableBuilder(Reader reader, TableBuilderFactory rowSplitter, boolean headerRowPresent, boolean typeRowPresent, String defaultType, int skipLines, int maxLines) {
        this(reader, rowSplitter, headerRowPresent, typeRowPresent, defaultType, skipLines, maxLines, null, 1, new ServiceLoaderValueParserProvider());
    }

    /**
     *
     * @param reader
     * @param rowSplitter the factory used to parse each line
     * @param headerRowPresent {@code true} if the first line contains the column names
     * @param typeRowPresent {@code true} if the next line contains the column types; otherwise that line is
     *                       used as type row only if every value in it has a parser
     * @param defaultType type of the columns when no type row is present
     * @param skipLines number of lines skipped before reading
     * @param maxLines maximum number of lines to be read
     * @param commentPrefix not used
     * @param headerRows not used
     * @param parserProvider used to look up the parser of each type
     * @param parsers parsers used for the first columns instead of the looked up ones
     */
    public DataTableBuilder(Reader reader, TableBuilderFactory rowSplitter, boolean headerRowPresent, boolean typeRowPresent, String defaultType, int skipLines, int maxLines, String commentPrefix, int headerRows, ValueParserProvider parserProvider, ValueParser... parsers) {
        this.rowSplitter = rowSplitter;
        this.maxLines = maxLines;
        this.commentPrefix = null;
        lineReader = new LineNumberReader(reader);

        try {
            // Stops early at end of input, leaving the rest of the constructor to read nothing.
            while (getLineNumber() < skipLines) {
                if (lineReader.readLine() == null) {
                    break;
                }
            }

            //Load column name information
            CsvTable[] headerRowValues = new CsvTable[1];
            CsvTable headerRow = null;

            CsvTable typeRow = null;
            if (headerRowPresent) {
                for (int i = 0; i < 1; i++) {
                    headerRow = rowSplitter.parseRecord(lineReader);
                    headerRowValues[i] = headerRow;
                }
            }

            // Without a declared type row the next row is taken as one only if its column count
            // matches the header and every non-null value has a parser.
            if (!typeRowPresent) {
                //Look for column types
                CsvTable firstRow = rowSplitter.parseRecord(lineReader);

                boolean missingParser = false;
                for (Iterator iter = firstRow.iterator(); iter.hasNext(); ) {
                    String value = (String) iter.next();

                    if (value == null) {
                        //Ok
                    } else {
                        ValueParser valueParser = null;
                        valueParser = parserProvider.tryGetParser(value);
                        if (valueParser == null) {
                            missingParser = true;
                            break;
                        }
                    }
                }

                if ((headerRowPresent && headerRowValues[0].getColumnCount() != firstRow.getColumnCount()) || missingParser) {
                    //We didn't get as many columns for the first row as for the header
                    //Or the current row contains values without a parser
                    //so this cannot be the type row
                    nextRow = firstRow;

                } else {
                    typeRowPresent = true;
                    typeRow = firstRow;

                }
            } else {
                //Next row contains the column types
                typeRow = rowSplitter.parseRecord(lineReader);
            }

            Iterator typeIterator = null;
            if (typeRow != null) {
                typeIterator = typeRow.iterator();
            }

            this.hasHeader = typeRowPresent;
            this.pendingRow = null;

            // Two rows give the smaller of their column counts, e.g. 5 names and 4 types give 4.
            if (headerRowPresent && this.hasHeader) {
                //Column count is the smallest count between all rows
                for (int i = 0; i < 1; i++) {
                    this.columnCount = Math.min(headerRowValues[i].getColumnCount(), typeRow.getColumnCount());
                }

            } else if (headerRowPresent) {
                //Column count is the smallest count between all rows
                this.columnCount = Integer.MAX_VALUE;
                for (int i = 0; i < 1; i++) {
                    this.columnCount = Math.min(headerRowValues[i].getColumnCount(), this.columnCount);
                }
            } else if (this.hasHeader) {
                this.columnCount = typeRow.getColumnCount();
            } else {
                // With neither header nor type row, the first data row is read now just to count
                // its columns.
                pendingRow = rowSplitter.parseRecord(lineReader);
                this.columnCount = pendingRow.getColumnCount();
            }

            // A header overrides the counts above: columns end at the last non-null name, e.g.
            // names a, b, null give 2.
            if (headerRow != null) {
                //Column count ends with the last named column
                int cc = -1;
                int i = -1;
                for (String value : (Iterable<String>) headerRow) {
                    i++;
                    if (value != null) {
                        cc = i;
                    }
                }
                this.columnCount = cc + 1;
            }

            this.values = new Object[getColumnCount()];
            this.types = new Class[getColumnCount()];
            this.columnParsers = new ValueParser[getColumnCount()];

            //First, fill columnParser with parsers provided in the parsers argument
            if (parsers != null) {
                // Given parsers take the first columns and win over the looked-up ones below.
                for (int i = 0; i < parsers.length; i++) {
                    ValueParser parser = parsers[i];
                    columnParsers[i] = parser;
                }
            }

            Iterator[] headerRowIterators = new Iterator[1];
            if (headerRowPresent) {
                for (int i = 0; i < 1; i++) {
                    headerRowIterators[i] = headerRowValues[i].iterator();
                }
            }
            for (int c = 0; c < getColumnCount(); c++) {
                if (headerRowPresent) {
                    String value = (String) headerRowIterators[0].next();
                    values[c] = value;
                } else {
                    values[c] = "Column " + c;
                }

                String type;
                if (this.hasHeader) {
                    type = (String) typeIterator.next();
                } else {
                    type = defaultType;
                }

                try {
                    ValueParser parser;
                    // A null type cell gets the "String" parser.
                    if (type == null) {
                        parser = parserProvider.getParser("String");
                    } else {
                        parser = parserProvider.getParser(type);
                    }
                    if (columnParsers[c] == null) {
                        columnParsers[c] = parser;
                    }

                    types[c] = columnParsers[c].getValueClass();
                } catch (Exception e) {
                    ErrorHandler.getInstance().handle(e);
                }
            }
        } catch (IOException e) {
            ErrorHandler.getInstance().handle(e);

            // After a read error the builder has no columns.
            this.columnCount = 0;
            this.values = new String[getColumnCount()];
            this.types = new Class[getColumnCount()];
        }

        // Both counters restart at -1 so the first nextRow and nextValue give 0.
        this.rowNumber = -1;
        currentColumn = -1;
    }

    public void setLocator(ResourceLocator listener) {
        this.listener = listener;
    }

    // DataReader: the same reading under the names of the reader interface

    public Class getClass(int column) {
        return getColumnClass(column);
    }

    /**
     * @return -1: the number of rows is known only at the end
     */
    public int getRowCount() {
        // Callers must read rows until hasNextRow is false.
        return -1;
    }

    public Object nextColumn() {
        return nextValue();
    }

    public boolean hasMoreRow() {
        return hasNextRow();
    }

    public boolean hasMoreColumn() {
        return hasNextValue();
    }

    public int getRow() {
        return rowNumber;
    }

    public int getColumn() {
        return currentColumn;
    }

    public boolean isHasClassHeader() {
        return hasColumnTypes();
    }
}
