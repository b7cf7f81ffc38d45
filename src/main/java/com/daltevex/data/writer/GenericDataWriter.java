/*
 * Writes a DataModel as delimited text through a BufferedWriter. The output is an optional line of
 * quoted column names, then an optional line of type names, then one line per row with cells
 * separated by delim. Cells that are not available or are null are written as the missing text,
 * which is "NaN" unless given. Separators are written only between columns, and each line ends
 * with newLine. IOExceptions are logged and not rethrown.
 */
package com.daltevex.data.writer;

import com.daltevex.data.DataModel;
import com.daltevex.util.logging.Logging;

import java.io.BufferedWriter;
import java.io.IOException;

/**
 * DataWriter implementation using a BufferedWriter.
 */
public class GenericDataWriter implements DataWriter {
    private final BufferedWriter writer;
    private final String delim;
    private final boolean hasColumnHeader;
    private final boolean hasClassHeader;

    /**
     * The text written for any cell that is unavailable or null.
     */
    private final String missing;

    private int row;
    private int column;

    private int lineNumber;

    public GenericDataWriter(BufferedWriter writer, String delim, boolean hasColumnHeader, boolean hasClassHeader) {
        this(writer, delim, hasColumnHeader, hasClassHeader, "NaN");
    }

    public GenericDataWriter(BufferedWriter writer, String delim, boolean hasColumnHeader, boolean hasClassHeader, String missing) {
        this.writer = writer;
        this.delim = delim;
        this.hasColumnHeader = hasColumnHeader;
        this.hasClassHeader = hasClassHeader;
        row = -1;
        column = -1;
        // Starting at -1 makes lineNumber the zero-based index of the last line begun, so two
        // headers and 3 rows end at 4.
        lineNumber = -1;
        this.missing = missing;
    }

    public void write(DataModel dataModel) {
        try {
            if (hasColumnHeader) {
                lineNumber++;
                for (column = 0; column < dataModel.getColumnCount(); column++) {
                    writeColumnName(dataModel.getColumnName(column));
                    // Placing the delimiter only before a following column means three columns
                    // give "a", delim, "b", delim, "c", with no trailing delimiter.
                    if (column + 1 < dataModel.getColumnCount()) {
                        nextColumn();
                    }
                }
                nextRow();
            }
            if (hasClassHeader) {
                lineNumber++;
                for (column = 0; column < dataModel.getColumnCount(); column++) {
                    writeClass(dataModel.getColumnClass(column));
                    if (column + 1 < dataModel.getColumnCount()) {
                        nextColumn();
                    }
                }
                nextRow();
            }
            for (row = 0; row < dataModel.getRowCount(); row++) {
                lineNumber++;
                for (column = 0; column < dataModel.getColumnCount(); column++) {
                    if (dataModel.isAvailable(row, column)) {
                        // The value is written with toString, without quotes or escaping, and the
                        // column class is not used.
                        writeValue(dataModel.getValueAt(row, column), dataModel.getColumnClass(column));
                    } else {
                        writeNotAvailable();
                    }
                    if (column + 1 < dataModel.getColumnCount()) {
                        nextColumn();
                    }
                }
                nextRow();
            }
        } catch (Exception e) {
            Logging.getInstance().process(e);
        }
    }

    public void writeColumnName(Object columnName) {
        try {
            // A null name writes nothing, which leaves an empty field between the delimiters. Any
            // other name is wrapped in double quotes.
            if (columnName != null) {
                writer.write(new StringBuilder().append("\"").append(columnName.toString()).append("\"").toString());
            }
        } catch (IOException e) {
            Logging.getInstance().process(e);
        }
    }

    public void writeClass(Class cl) {
        String className;
        // A null class is reported as java.lang.Object, which the prefix strip below then shortens
        // to "Object".
        if (cl == null) {
            className = Object.class.getName();
        } else {
            className = cl.getName();
        }
        // java.lang.Double becomes "Double", java.net.URL becomes "URL", and any other class keeps
        // its full name.
        if (className.startsWith("java.lang.")) {
            className = className.substring("java.lang.".length());
        } else if (className.equals("java.net.URL")) {
            className = "URL";
        }
        try {
            writer.write(className);
        } catch (IOException e) {
            Logging.getInstance().process(e);
        }
    }

    public void writeValue(Object value, Class cl) {
        if (value == null) {
            writeNotAvailable();
        } else {
            try {
                writer.write(value.toString());
            } catch (IOException e) {
                Logging.getInstance().process(e);
            }
        }
    }

    public void writeNotAvailable() {
        try {
            writer.write(missing);
        } catch (IOException e) {
            Logging.getInstance().process(e);
        }
    }

    public void nextRow() {
        try {
            // newLine writes the platform's line separator.
            writer.newLine();
        } catch (IOException e) {
            Logging.getInstance().process(e);
        }
    }

    public void nextColumn() {
        try {
            writer.write(delim);
        } catch (IOException e) {
            Logging.getInstance().process(e);
        }
    }

    public void close() {
        try {
            // Closing flushes the buffer and closes the wrapped writer. Until this is called,
            // buffered text may not have reached its destination.
            writer.close();
        } catch (IOException e) {
            Logging.getInstance().process(e);
        }
    }

    public int getLineNumber() {
        return lineNumber;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }
}
