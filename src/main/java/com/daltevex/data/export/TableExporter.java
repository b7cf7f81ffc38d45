/*
 * Writes a DataTable as delimited text to a writer the caller supplies: an optional line of quoted
 * column names, an optional line of short column class names, then one line per row. Cells are
 * joined by the separator. Absent cells become nullText, and values that contain the separator are
 * quoted. The write helpers pass I/O errors to the shared ErrorHandler instead of throwing, so
 * later writes still run. The writer is neither flushed nor closed here. The index fields start at
 * -1 and are not reset between calls to writeTable.
 */
package com.daltevex.data.export;

import com.daltevex.data.DataTable;
import com.daltevex.util.error.ErrorHandler;

import java.io.BufferedWriter;
import java.io.IOException;

public class TableExporter {
    private final BufferedWriter writer;
    private final String separator;
    private final boolean writeColumnNames;
    private final boolean writeRowNames;
    /**
     * blockIndex grows by one for each header line and each row, so starting from -1, a 3-row
     * table with both header lines leaves it at 4.
     */
    private int rowIndex;
    private int columnIndex;
    private int blockIndex;
    /**
     * Written as given for absent or null cells, without quotes.
     */
    private final String nullText;


    public TableExporter(BufferedWriter writer, String separator, boolean writeColumnNames, boolean writeRowNames, String nullText) {
        this.writer = writer;
        this.separator = separator;
        this.writeColumnNames = writeColumnNames;
        this.writeRowNames = writeRowNames;
        this.rowIndex = -1;
        this.columnIndex = -1;
        this.blockIndex = -1;
        this.nullText = nullText;
    }

    public void writeTable(DataTable table) {
        try {
            if (writeColumnNames) {
                blockIndex++;
                // A separator is written only between cells, so three columns give a,b,c with none
                // at the end of the line.
                for (columnIndex = 0; columnIndex < table.getColumnCount(); columnIndex++) {
                    writeQuoted(table.getColumnName(columnIndex));
                    if (columnIndex + 1 < table.getColumnCount()) {
                        writeSeparator();
                    }
                }
                newLine();
            }

            // This header line lists the column classes
            if (writeRowNames) {
                blockIndex++;
                for (columnIndex = 0; columnIndex < table.getColumnCount(); columnIndex++) {
                    writeClass(table.getColumnClass(columnIndex));
                    if (columnIndex + 1 < table.getColumnCount()) {
                        writeSeparator();
                    }
                }
                newLine();
            }

            for (rowIndex = 0; rowIndex < table.getRowCount(); rowIndex++) {
                blockIndex++;
                for (columnIndex = 0; columnIndex < table.getColumnCount(); columnIndex++) {
                    // A cell reported as absent and a present cell whose value is null both end up
                    // as nullText, the second through writeObject.
                    if (table.hasValueAt(rowIndex, columnIndex)) {
                        final Object object = table.getValueAt(rowIndex, columnIndex);
                        final Class clazz = table.getColumnClass(columnIndex);
                        writeObject(object);
                    }
                    else {
                        writeNull();
                    }
                    if (columnIndex + 1 < table.getColumnCount()) {
                        writeSeparator();
                    }
                }
                newLine();
            }
        }
        catch (Exception ex) {
            // Failures raised while reading the table, such as index errors, end the rest of this
            // table but are reported rather than thrown.
            ErrorHandler.getInstance().handle(ex);
        }
    }

    /**
     * A null object writes nothing, which leaves an empty field between the separators.
     */
    public void writeQuoted(Object object) {
        try {
            if (object != null) {
                writer.write("\"" + object.toString() + "\"");
            }
        }
        catch (IOException ex) {
            ErrorHandler.getInstance().handle(ex);
        }
    }

    public void writeClass(Class clazz) {
        String name;
        if (clazz == null) {
            name = Object.class.getName();
        }
        else {
            name = clazz.getName();
        }
        // The prefix "java.lang." is 10 characters, so java.lang.Double becomes Double.
        // java.net.URL becomes URL, other classes keep their full name, and a null class is
        // written as Object.
        if (name.startsWith("java.lang.")) {
            name = name.substring(10);
        }
        else if (name.equals("java.net.URL")) {
            name = "URL";
        }
        try {
            writer.write(name);
        }
        catch (IOException ex) {
            ErrorHandler.getInstance().handle(ex);
        }
    }


    /**
     * A value that holds the separator, such as "35,000" in a comma-separated file, is quoted, so
     * that it stays one field.
     */
    public void writeObject(Object object) {
        if (object == null) {
            writeNull();
        }
        else if (object.toString().contains(separator)) {
            writeQuoted(object);
        }
        else {
            try {
                writer.write(object.toString());
            }
            catch (IOException e) {
                ErrorHandler.getInstance().handle(e);
            }
        }
    }

    public void writeNull() {
        try {
            writer.write(nullText);
        }
        catch (IOException ex) {
            ErrorHandler.getInstance().handle(ex);
        }
    }

    public void newLine() {
        try {
            // BufferedWriter.newLine ends the line with the platform line separator, not a fixed
            // newline character.
            writer.newLine();
        }
        catch (IOException ex) {
            ErrorHandler.getInstance().handle(ex);
        }
    }

    public void writeSeparator() {
        try {
            writer.write(separator);
        }
        catch (IOException ex) {
            ErrorHandler.getInstance().handle(ex);
        }
    }
}
