/*
 * Loads a comma-separated table whose first row gives column names and whose second row gives
 * column types, then serves it as a table model. String columns are stored as String arrays and
 * integer, float, double, date and sfr columns as double arrays, one array per column, indexed by
 * row. Tokens past the typed columns on a row form that row's path. If any row has such tokens,
 * two leading columns, Path and Name, shift every typed column right by two. The displayed order
 * puts all string columns first, then the numeric ones, each group in file order.
 */
package com.daltevex.data.table;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import org.apache.commons.lang.text.StrTokenizer;

public final class CsvTableModel extends BaseTableModel {
    /**
     * One String[] per row, built from the tokens after the typed columns; the array is empty when
     * the row has no such tokens.
     */
    private final List paths;
    /**
     * Per row, the first extra token, or the row index as text when the row has none.
     */
    private final List names;
    private List numericColumns;
    private List stringColumns;
    private double[][] numbers;
    private String[][] strings;
    private int rowCount;
    /**
     * Set as soon as any row carries extra tokens; it turns on the Path and Name columns for the
     * whole table.
     */
    private boolean hasPath;
    
    public CsvTableModel(InputStream in) throws IOException {
        this.paths = new ArrayList();
        this.names = new ArrayList();
        final BufferedReader r = new BufferedReader(new InputStreamReader(in));
        // The stream must start with the name row and the type row before any data.
        final String nameRow = r.readLine().trim();
        final String typeRow = r.readLine().trim();
        // The data rows are kept in a list while they are counted, and the arrays are then filled
        // from that list.
        r.mark(1000000);
        final StrTokenizer nameTokens = StrTokenizer.getCSVInstance(nameRow);
        final StrTokenizer typeTokens = StrTokenizer.getCSVInstance(typeRow);
        this.numericColumns = new ArrayList();
        this.stringColumns = new ArrayList();
        final List columnTypes = new ArrayList();
        // Stops at the first missing name or type token, so surplus tokens in the longer header
        // row are ignored.
        while (typeTokens.hasNext()) {
            String t;
            String name;
            try {
                t = typeTokens.nextToken().trim().toLowerCase();
                name = nameTokens.nextToken();
            }
            catch (NoSuchElementException e) {
                break;
            }
            // Type names match case-insensitively. An unknown type is still recorded in
            // columnTypes, so its cell is read and skipped on every row but lands in no column.
            if (t.equalsIgnoreCase("string")) {
                this.stringColumns.add(name);
            }
            final List type = new ArrayList();
            if (t.equalsIgnoreCase("integer")) {
                this.numericColumns.add(name);
                type.add("integer");
            }
            if (t.equalsIgnoreCase("double")) {
                this.numericColumns.add(name);
                type.add("double");
            }
            if (t.equalsIgnoreCase("float")) {
                this.numericColumns.add(name);
                type.add("float");
            }
            if (t.equalsIgnoreCase("date")) {
                this.numericColumns.add(name);
                type.add("date");
            }
            if (t.equalsIgnoreCase("sfr")) {
                this.numericColumns.add(name);
                type.add("sfr");
            }
            if (t.equalsIgnoreCase("integer") || t.equalsIgnoreCase("double") || t.equalsIgnoreCase("date") || t.equalsIgnoreCase("SFr")) {}
            columnTypes.add(t);
        }
        this.rowCount = 0;
        final List<String> dataRows = new ArrayList<String>();
        // Data ends at end of stream or at the first empty line; lines after a blank line are
        // never read.
        for (String line = r.readLine(); line != null && line.length() > 0; line = r.readLine()) {
            dataRows.add(line);
            ++this.rowCount;
        }
        // Arrays are column-major: numbers[column][row] and strings[column][row].
        this.numbers = new double[this.numericColumns.size()][this.rowCount];
        this.strings = new String[this.stringColumns.size()][this.rowCount];
        String line = dataRows.isEmpty() ? null : dataRows.get(0);
        int numberIndex = 0;
        while (line != null && line.length() > 0) {
            int numberCounter = 0;
            int stringCounter = 0;
            // numberCounter and stringCounter restart on each row, so the n-th numeric column in
            // the file always fills numbers[n].
            final StrTokenizer strs = StrTokenizer.getCSVInstance(line);
            for (int i = 0; i < columnTypes.size(); ++i) {
                // A short row leaves its remaining cells at their defaults: 0.0 for numbers, null
                // for strings.
                if (strs.hasNext()) {
                    String str = strs.nextToken();
                    // Strips one pair of surrounding quotes that is still present after
                    // tokenizing.
                    if (str.startsWith("\"") && str.endsWith("\"")) {
                        str = str.substring(1, str.length() - 1);
                    }
                    final String dateSeparator = ",";
                    final String columnType = (String) columnTypes.get(i);
                    if (columnType.equalsIgnoreCase("string")) {
                        this.strings[stringCounter++][numberIndex] = str;
                    }
                    if (columnType.equalsIgnoreCase("integer")) {
                        this.numbers[numberCounter++][numberIndex] = Double.parseDouble(str);
                    }
                    if (columnType.equalsIgnoreCase("float")) {
                        this.numbers[numberCounter++][numberIndex] = Double.parseDouble(str);
                    }
                    if (columnType.equalsIgnoreCase("double")) {
                        this.numbers[numberCounter++][numberIndex] = Double.parseDouble(str);
                    }
                    // A date field holds day, month and year separated by commas. For example,
                    // "3,7,2004" becomes 2004*10000 + 7*100 + 3 = 20040703, so dates sort
                    // numerically.
                    if (columnType.equalsIgnoreCase("date")) {
                        final StringTokenizer tok = new StringTokenizer(str, dateSeparator);
                        final String day = tok.nextToken();
                        final String month = tok.nextToken();
                        final String year = tok.nextToken();
                        final double dateAsDouble = Double.parseDouble(year) * 10000.0 + Double.parseDouble(month) * 100.0 + Double.parseDouble(day);
                        final String pattern = day + "." + month + "." + year;
                        this.numbers[numberCounter++][numberIndex] = dateAsDouble;
                    }
                    if (columnType.equalsIgnoreCase("sfr")) {
                        this.numbers[numberCounter++][numberIndex] = Double.parseDouble(str);
                    }
                }
            }
            final List<String> path = new ArrayList<String>();
            while (strs.hasNext()) {
                this.hasPath = true;
                path.add(strs.nextToken());
            }
            // The row index is appended so that path.get(0) exists even with no extra tokens; p
            // then copies every element except that index. For example, tokens "a","b" on row 4
            // give path [a,b,"4"], name "a" and p [a,b]; with no tokens, name is "4" and p is [].
            path.add(Integer.toString(numberIndex));
            final String[] p = new String[path.size() - 1];
            this.names.add(path.get(0));
            for (int n = 0; n < path.size() - 1; ++n) {
                p[n] = path.get(n);
            }
            this.paths.add(p);
            ++numberIndex;
            line = numberIndex < dataRows.size() ? dataRows.get(numberIndex) : null;
        }
        r.close();
    }
    
    @Override
    public final Class getColumnClass(int columnIndex) {
        // With paths on, column 0 maps to -2 (Path) and column 1 to -1 (Name). For example, with 2
        // string and 3 numeric columns, column 5 becomes index 3, which is numeric column 1.
        int index = this.hasPath ? (columnIndex - 2) : columnIndex;
        switch (index) {
            case -2: {
                return String[].class;
            }
            case -1: {
                return String.class;
            }
            default: {
                if (index < this.stringColumns.size()) {
                    return String.class;
                }
                return Double.class;
            }
        }
    }
    
    @Override
    public final int getColumnCount() {
        return (this.hasPath ? 2 : 0) + this.stringColumns.size() + this.numericColumns.size();
    }
    
    @Override
    public final String getColumnName(int columnIndex) {
        int index = this.hasPath ? (columnIndex - 2) : columnIndex;
        switch (index) {
            case -2: {
                return "Path";
            }
            case -1: {
                return "Name";
            }
            default: {
                if (index < this.stringColumns.size()) {
                    return (String) this.stringColumns.get(index);
                }
                return (String) this.numericColumns.get(index - this.stringColumns.size());
            }
        }
    }
    
    @Override
    public final int getRowCount() {
        return this.rowCount;
    }
    
    @Override
    public final Object getValueAt(int rowIndex, int columnIndex) {
        int index = this.hasPath ? (columnIndex - 2) : columnIndex;
        switch (index) {
            case -2: {
                return this.paths.get(rowIndex);
            }
            case -1: {
                return this.names.get(rowIndex);
            }
            default: {
                if (index < this.stringColumns.size()) {
                    return this.strings[index][rowIndex];
                }
                // Numeric cells are stored as double and returned boxed as Double, which matches
                // getColumnClass.
                return this.numbers[index - this.stringColumns.size()][rowIndex];
            }
        }
    }
}
