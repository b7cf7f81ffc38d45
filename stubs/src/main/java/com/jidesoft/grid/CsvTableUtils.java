/*
 * Stand-in for the commercial JIDE Grids (com.jidesoft.grid, not served on Maven Central; the
 * served jide-oss holds no grid package). Written from the callers on plain Swing.
 */
package com.jidesoft.grid;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import javax.swing.JTable;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVPrinter;

/** Writes what a table shows (header, then rows in view order) as CSV, through the served commons-csv. */
public final class CsvTableUtils {
    private CsvTableUtils() {
    }

    public static boolean export(JTable table, OutputStream out) throws IOException {
        return export(table, out, new CsvTableExportConfig());
    }

    /** Writes the table and closes the stream. */
    public static boolean export(JTable table, OutputStream out, CsvTableExportConfig config) throws IOException {
        try (Writer writer = new OutputStreamWriter(out, StandardCharsets.UTF_8);
             CSVPrinter printer = new CSVPrinter(writer, CSVFormat.DEFAULT.builder().setDelimiter(config.getSeparator()).setRecordSeparator("\n").build())) {
            if (config.isIncludeColumnHeader()) {
                for (int c = 0; c < table.getColumnCount(); c++) {
                    printer.print(table.getColumnName(c));
                }
                printer.println();
            }
            for (int r = 0; r < table.getRowCount(); r++) {
                for (int c = 0; c < table.getColumnCount(); c++) {
                    Object value = table.getValueAt(r, c);
                    printer.print(value == null ? "" : value.toString());
                }
                printer.println();
            }
        }
        return true;
    }

    /** Settings of a CSV export: the separator and whether the header row is written. */
    public static class CsvTableExportConfig {
        private char separator = ',';
        private boolean includeColumnHeader = true;

        public char getSeparator() {
            return separator;
        }

        public void setSeparator(char separator) {
            this.separator = separator;
        }

        public boolean isIncludeColumnHeader() {
            return includeColumnHeader;
        }

        public void setIncludeColumnHeader(boolean includeColumnHeader) {
            this.includeColumnHeader = includeColumnHeader;
        }
    }
}
