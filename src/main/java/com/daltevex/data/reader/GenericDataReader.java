/*
 * Reads delimited text row by row, turning each field into an object of the class configured for
 * its column. The constructor skips lines up to a start line number, then reads optional
 * column-label lines and an optional class-name line. From these it fixes the column count, the
 * labels, the column classes and a String-argument constructor for each column. Callers then loop:
 * hasMoreRow, nextRow, then hasMoreColumn and nextColumn for each field. When there are no header
 * lines, the first data line is read ahead to count columns, and nextRow hands that line back
 * first.
 */
package com.daltevex.data.reader;

import com.daltevex.data.header.MultilineHeaderModel;
import com.daltevex.data.typemap.DefaultTypemapModel;
import com.daltevex.data.typemap.TypemapModel;
import com.daltevex.util.logging.Logging;
import com.daltevex.util.tokenizer.CharTokenizerModel;
import com.daltevex.util.tokenizer.TokenizerModel;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.Reader;
import java.lang.reflect.Constructor;

/**
 * Reads generic tabular data.
 */
public class GenericDataReader implements DataReader {
    /**
     * A label is either a String or, when there are several header lines, a MultilineHeaderModel
     * holding one String per line.
     */
    private Object[] labels;
    private Class[] classes;
    /**
     * These are used by nextColumn for classes other than String and the numeric wrappers; an
     * entry stays null if the class has no public constructor taking a String.
     */
    private Constructor[] constructors;
    /**
     * The total number of rows is not known in advance, so getRowCount always returns -1.
     */
    private static final int rowCount = -1;
    private int columnCount;

    /**
     * Both start at -1. nextRow moves row up and resets column to -1, and nextColumn moves column
     * up before reading, so the first field of a row is column 0.
     */
    private int row;
    private int column;

    private final LineNumberReader lnr;

    private TokenizerModel current;
    /**
     * Holds the data line that was read ahead when there are no headers. nextRow consumes it and
     * then sets it to null.
     */
    private TokenizerModel first;
    private final char delim;
    private String token;

    /**
     * The last line number (as counted by the LineNumberReader) at which hasMoreRow still reports
     * more data.
     */
    private final int endLineNumber;

    /**
     * Constructs a GenericDataReader.
     */
    public GenericDataReader(Reader reader, char delim) {
        this(reader, delim, true, true, "String", 0, Integer.MAX_VALUE);
    }

    public GenericDataReader(Reader reader, char delim, boolean hasColumnHeader, boolean hasClassHeader) {
        this(reader, delim, hasColumnHeader, hasClassHeader, "String", 0, Integer.MAX_VALUE);
    }

    public GenericDataReader(Reader reader, char delim, boolean hasColumnHeader, boolean hasClassHeader, String className) {
        this(reader, delim, hasColumnHeader, hasClassHeader, className, 0, Integer.MAX_VALUE);
    }

    public GenericDataReader(Reader reader, char delim, boolean hasColumnHeader, boolean hasClassHeader, String className, int startLineNumber, int endLineNumber) {
        this(reader, delim, hasColumnHeader, hasClassHeader, className, startLineNumber, endLineNumber, 1, new DefaultTypemapModel());
    }

    public GenericDataReader(Reader reader, char delim, boolean hasColumnHeader, boolean hasClassHeader, String className, int startLineNumber, int endLineNumber, int columnHeaderLines, TypemapModel typemapModel) {
        this.delim = delim;
        this.endLineNumber = endLineNumber;
        lnr = new LineNumberReader(reader);

        try {
            // LineNumberReader counts from 0 and adds one for each line read, so a startLineNumber
            // of 2 discards exactly two lines; end of input stops the skipping early.
            while (getLineNumber() < startLineNumber) {
                if (lnr.readLine() == null)
                    break;
            }

            TokenizerModel columnHeader[] = new TokenizerModel[columnHeaderLines];
            TokenizerModel classHeader = null;

            if (hasColumnHeader) {
                for (int l = 0; l < columnHeaderLines; l++) {
                    columnHeader[l] = new CharTokenizerModel(lnr.readLine(), delim);
                }
            }

            if (hasClassHeader)
                classHeader = new CharTokenizerModel(lnr.readLine(), delim);

            first = null;

            // The column count is the smallest token count across all header lines. For example, a
            // class line of 5 names and a label line of 4 gives 4 columns, and extra tokens are
            // ignored.
            if (hasColumnHeader && hasClassHeader) {
                columnCount = classHeader.countTokens();
                for (int l = 0; l < columnHeaderLines; l++) {
                    columnCount = Math.min(columnHeader[l].countTokens(), columnCount);
                }
            } else if (hasColumnHeader) {
                columnCount = Integer.MAX_VALUE;
                for (int l = 0; l < columnHeaderLines; l++) {
                    columnCount = Math.min(columnHeader[l].countTokens(), columnCount);
                }
            } else if (hasClassHeader) {
                columnCount = classHeader.countTokens();
            } else {
                // With no headers, the first data line is read here only to count its fields. It
                // is kept in first so that nextRow returns it instead of losing it.
                first = new CharTokenizerModel(lnr.readLine(), delim);
                columnCount = first.countTokens();
            }

            labels = new Object[getColumnCount()];
            classes = new Class[getColumnCount()];
            constructors = new Constructor[getColumnCount()];

            for (int i = 0; i < getColumnCount(); i++) {
                if (hasColumnHeader) {
                    if (columnHeaderLines == 1) {
                        String token = columnHeader[0].nextToken();

                        // A label wrapped in double quotes has one quote stripped from each end,
                        // so "\"Price\"" becomes "Price".
                        if (token.startsWith("\"") && token.endsWith("\"")) {
                            token = token.substring(1, token.length() - 1);
                        }

                        labels[i] = token;
                    } else {
                        String s[] = new String[columnHeaderLines];
                        for (int l = 0; l < columnHeaderLines; l++) {
                            String token = columnHeader[l].nextToken();

                            if (token.startsWith("\"") && token.endsWith("\"")) {
                                token = token.substring(1, token.length() - 1);
                            }

                            s[l] = token;
                        }
                        labels[i] = new MultilineHeaderModel(s);
                    }
                } else {
                    // Without a label line, columns are named "Column 0", "Column 1" and so on.
                    labels[i] = "Column " + i;
                }

                String c;
                // Without a class line, every column uses the single className passed in, which
                // defaults to "String" in the shorter constructors.
                if (hasClassHeader)
                    c = classHeader.nextToken();
                else
                    c = className;

                try {
                    // The TypemapModel turns the type name into a Class. A failure is logged and
                    // leaves that column's class null instead of aborting the constructor.
                    Class cl = typemapModel.getClass(c);
                    classes[i] = cl;
                } catch (Exception e) {
                    Logging.getInstance().process(e);
                }

                try {
                    Class[] arg = {String.class};
                    if (classes[i] != null)
                        constructors[i] = classes[i].getConstructor(arg);
                } catch (NoSuchMethodException e) {
                    Logging.getInstance().process(e);
                }
            }
        } catch (IOException e) {
            // An I/O failure while reading headers leaves the reader with no columns.
            Logging.getInstance().process(e);

            columnCount = 0;
            labels = new String[0];
            classes = new Class[0];
        }

        row = -1;
        column = -1;
    }

    public Object getColumnName(int column) {
        return labels[column];
    }

    public Class getClass(int column) {
        return classes[column];
    }

    public int getColumnCount() {
        return columnCount;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void nextRow() {
        try {
            // Lines are read straight from the stream unless a read-ahead line is waiting. At end
            // of input current becomes null, which makes hasMoreColumn report false.
            if (first == null) {
                String line = lnr.readLine();
                if (line != null)
                    current = new CharTokenizerModel(line, delim);
                else
                    current = null;
            } else {
                current = first;
                first = null;
            }

            row++;
            column = -1;
        } catch (IOException e) {
            Logging.getInstance().process(e);
        }
    }

    public Object nextColumn() {
        column++;
        // Must be called only after nextRow has set current.
        token = current.nextToken();
        Object value = null;

        // Empty tokens and markers such as "n.a.", "N/A", "NaN", "NULL" or "#VALUE!" are all read
        // as null, even in String columns.
        if ((token == null) || token.equals("") || token.equals("n.a.") || token.equals("N/A") || token.equals("x")
                || token.equals("NaN") || token.equals("---") || token.equals("Infinity") || token.equals("-Infinity")
                || token.equals("NULL") || token.equals("#VALUE!")) {
            value = null;
        } else {
            if (token.startsWith("\"") && token.endsWith("\"")) {
                token = token.substring(1, token.length() - 1);
            }

            try {
                // String and the six numeric wrappers are parsed directly; any other class is
                // built through its String constructor. For example, "\"42\"" in an Integer column
                // is unquoted and becomes 42.
                if (classes[column] == String.class) {
                    value = token;
                } else if (classes[column] == Byte.class) {
                    value = Byte.parseByte(token);
                } else if (classes[column] == Double.class) {
                    value = Double.parseDouble(token);
                } else if (classes[column] == Float.class) {
                    value = Float.parseFloat(token);
                } else if (classes[column] == Integer.class) {
                    value = Integer.parseInt(token);
                } else if (classes[column] == Long.class) {
                    value = Long.parseLong(token);
                } else if (classes[column] == Short.class) {
                    value = Short.parseShort(token);
                } else {
                    Object initargs[] = new Object[]{token};

                    value = constructors[column].newInstance(initargs);
                }

                if (value == null)
                    Logging.getInstance().process(new NoSuchFieldException("Instantiation failed for " + token + " as " + constructors[column] + " at line " + lnr.getLineNumber()));
            } catch (Exception e) {
                // A failed parse or instantiation is logged with the column label and line number,
                // and the field comes back as null, so one bad cell does not stop the read.
                Logging.getInstance().process(new Exception("Instantiation failed for column " + getColumnName(column) + " of " + token + " as " + constructors[column] + " at line " + lnr.getLineNumber(), e));
            }
        }

        return value;
    }

    public boolean hasMoreRow() {
        try {
            // LineNumberReader.ready only reports whether a read would not block, and the
            // line-number check stops reading once the count passes endLineNumber.
            return lnr.ready() && (getLineNumber() <= endLineNumber);
        } catch (IOException e) {
            Logging.getInstance().process(e);
            return false;
        }
    }

    public boolean hasMoreColumn() {
        try {
            return (current != null) && current.hasMoreTokens();
        } catch (StringIndexOutOfBoundsException e) {
            // A tokenizer error is logged with the current row and column and ends the row instead
            // of propagating.
            Logging.getInstance().process(new Exception("Row:" + row + ", column:" + column, e));
            return false;
        }
    }

    public void close() {
        try {
            lnr.close();
        } catch (IOException e) {
            Logging.getInstance().process(e);
        }
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    public int getLineNumber() {
        return lnr.getLineNumber();
    }

    /**
     * The array must hold at least getColumnCount entries. Each class has its String constructor
     * looked up again, and a class with none keeps the constructor already in that slot.
     */
    public void setClasses(Class[] classes) {
        this.classes = classes;

        for (int i = 0; i < getColumnCount(); i++) {
            try {
                Class[] arg = {String.class};
                constructors[i] = classes[i].getConstructor(arg);
            } catch (NoSuchMethodException e) {
                Logging.getInstance().process(e);
            }
        }
    }

    /**
     * Returns true no matter what hasClassHeader was passed to the constructor.
     */
    public boolean isHasClassHeader() {
        return true;
    }
}
