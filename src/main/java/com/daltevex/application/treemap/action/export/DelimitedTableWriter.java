/*
 * A TableWriter that writes a delimited text table to a FileWriter. writeColumnName and writeType
 * write a value and then call nextColumn, which adds the delimiter only when hasMore is true.
 * writeCell writes only the value, so the caller adds separators. nextRow writes the line ending.
 * A value containing the delimiter, a double quote or "\n" is wrapped in quotes with inner quotes
 * doubled, so a"b becomes "a""b". close closes the FileWriter.
 */
package com.daltevex.application.treemap.action.export;

import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DelimitedTableWriter implements TableWriter {
    private final FileWriter writer;
    private int columnCount;
    private String delimiter;
    private String newLine;

    private int row = 0;
    private int column = 0;

    public DelimitedTableWriter(FileWriter writer, int columnCount, String delimiter, String newLine) {
        this.writer = writer;
        this.columnCount = columnCount;
        this.delimiter = delimiter;
        this.newLine = newLine;
    }

    public void writeColumnName(String value, boolean hasMore) throws IOException {
        // A null name writes nothing, but the column still advances, which leaves an empty field.
        if (value != null) {
            if (value.contains(delimiter) || value.contains("\"") || value.contains("\n")) {
                value = "\"" + value.replaceAll("\"", "\"\"") + "\"";
            }
            writer.write(value);
        }
        nextColumn(hasMore);
    }

    public void writeType(String value, boolean hasMore) throws IOException {
        if (value != null) {
            if (value.contains(delimiter) || value.contains("\"") || value.contains("\n")) {
                value = "\"" + value.replaceAll("\"", "\"\"") + "\"";
            }
            writer.write(value);
        }
        nextColumn(hasMore);
    }

    public void writeCell(Object value) throws IOException {
        // A null cell writes nothing; the field stays empty once the caller adds the delimiter.
        if (value != null) {
            String str;
            // String arrays, such as paths, are joined with "." and quoted like other values when
            // needed; for example {"1","4"} becomes 1.4.
            if (value instanceof String[]) {
                String[] array = (String[]) value;
                str = new String();
                for (int i = 0; i < array.length; i++) {
                    String s = array[i];
                    str += s;
                    if (i < array.length - 1) str += ".";
                }
                if (str.contains(delimiter) || str.contains("\"") || str.contains("\n")) {
                    str = "\"" + str.replaceAll("\"", "\"\"") + "\"";
                }
            } else {
                if (value instanceof Number) {
                    double d = ((Number) value).doubleValue();
                    double rint = Math.rint(d);
                    final DecimalFormat df;
                    // Whole values are written with no fraction and no grouping, for example 42.0
                    // becomes "42". English symbols keep the output the same whatever the default
                    // locale.
                    if (d == rint) {
                        df = new DecimalFormat("#", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
                        df.setMaximumFractionDigits(0);
                    } else {
                        // Up to 340 fraction digits keep every digit of a double, so 2.5 is
                        // written as "2.5" and not rounded.
                        df = new DecimalFormat("#.", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
                        df.setMaximumFractionDigits(340);
                    }
                    str = df.format(value);
                } else if (value instanceof Date) {
                    // The default pattern and default locale are used, so the date text depends on
                    // where the export runs.
                    DateFormat dateFormat = new SimpleDateFormat();
                    str = dateFormat.format(value);
                } else {
                    str = value.toString();
                }
                if (str.contains(delimiter) || str.contains("\"") || str.contains("\n")) {
                    str = "\"" + str.replaceAll("\"", "\"\"") + "\"";
                }
            }
            writer.write(str);
        }
    }

    public void nextColumn(boolean hasMore) throws IOException {
        // The column counter advances even when no delimiter follows, as for the last column.
        column++;
        if (hasMore) writer.write(delimiter);
    }

    public void nextRow() throws IOException {
        // Resets the column for the next row; the line ending is always the one given to the
        // constructor.
        column = 0;
        row++;
        writer.write(newLine);
    }

    public void close() throws IOException {
        writer.close();
    }
}
