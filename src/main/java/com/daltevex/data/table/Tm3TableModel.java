/*
 * Loads a tab-separated table from a stream into column arrays and serves it through table-model
 * accessors. The first line gives the column names and the second gives their types. The
 * constructor reads the data rows twice: once to count them so the arrays can be sized, then again
 * after rewinding the reader to fill them. String columns go into textAttributes, and numeric and
 * date columns go into numericAttributes, each in header order. Tokens past the typed columns form
 * a per-row path, and when any row has them every accessor shifts columns right by two so that
 * Path and Name come first.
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

public class Tm3TableModel extends BaseTableModel {

    /**
     * Indexed as [numeric column][row]; date cells hold year*10000 + month*100 + day.
     */
    private double[][] numericAttributes;
    /**
     * Indexed as [text column][row]; a cell stays null when its row has fewer tokens than the
     * header.
     */
    private String[][] textAttributes;
    /**
     * Becomes true as soon as any row has tokens beyond the typed columns, and from then on every
     * accessor includes the Path and Name columns.
     */
    private boolean hasHierarchy;
    /**
     * Holds one entry per data row, in row order, filled in the same pass as the attribute arrays.
     */
    private final List<String[]> paths = new ArrayList<String[]>();
    private final List<String> names = new ArrayList<String>();
    /**
     * Holds names in header order for columns typed integer, double, float, date or sfr; a name's
     * position here is its first index into numericAttributes.
     */
    private List<String> numericAttributeNames;
    private List<String> textAttributeNames;
    private int rowCount;

    public Tm3TableModel(InputStream is) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));

        // Both header lines are required, because a stream with fewer than two lines makes trim
        // fail with a NullPointerException.
        String nameLine = reader.readLine().trim();
        String typeLine = reader.readLine().trim();

        // Marks the start of the data rows so the counting pass can be rewound; the rows read
        // before reset must fit within the 1,000,000-character read-ahead limit.
        reader.mark(1000000);

        StrTokenizer nameTokenizer = StrTokenizer.getTSVInstance(nameLine);
        StrTokenizer typeTokenizer = StrTokenizer.getTSVInstance(typeLine);

        numericAttributeNames = new ArrayList<String>();
        textAttributeNames = new ArrayList<String>();
        List<String> types = new ArrayList<String>();

        // Names and types are paired by position, and the loop stops at whichever header line runs
        // out of tokens first. Types are lowercased and kept in order in types, which drives the
        // data pass; a type that matches none of the known words is kept too, so its cell is
        // consumed but stored nowhere.
        while (typeTokenizer.hasNext()) {
            String type = null;
            String name = null;
            try {
                type = typeTokenizer.nextToken();
                name = nameTokenizer.nextToken();
            } catch (NoSuchElementException e) {
                break;
            }
            type = type.trim().toLowerCase();
            if (type.equalsIgnoreCase("string")) {
                textAttributeNames.add(name);
            }
            // add numerical data types
            List<String> dataTypOfnumericAttributes = new ArrayList<String>();
            if (type.equalsIgnoreCase("integer")) {
                numericAttributeNames.add(name);
                dataTypOfnumericAttributes.add("integer");
            }
            if (type.equalsIgnoreCase("double")) {
                numericAttributeNames.add(name);
                dataTypOfnumericAttributes.add("double");
            }
            if (type.equalsIgnoreCase("float")) {
                numericAttributeNames.add(name);
                dataTypOfnumericAttributes.add("float");
            }
            if (type.equalsIgnoreCase("date")) {
                numericAttributeNames.add(name);
                dataTypOfnumericAttributes.add("date");
            }
            if (type.equalsIgnoreCase("sfr")) {
                numericAttributeNames.add(name);
                dataTypOfnumericAttributes.add("sfr");
            }
            if (type.equalsIgnoreCase("integer") || type.equalsIgnoreCase("double") || type.equalsIgnoreCase("date") || type.equalsIgnoreCase("SFr"))
                ;
            types.add(type);

        }
        // The counting pass ends at end of stream or at the first empty line, so rows after a
        // blank line are never loaded.
        rowCount = 0;
        String line = reader.readLine();
        while (line != null && line.length() > 0) {
            rowCount++;

            line = reader.readLine();
        }

        // Arrays are column-major: one array per attribute, each rowCount long.
        numericAttributes = new double[numericAttributeNames.size()][rowCount];
        textAttributes = new String[textAttributeNames.size()][rowCount];
        // Rewinds to the mark so the fill pass reads exactly the rows that were counted.
        reader.reset();

        int row_index = 0;
        line = reader.readLine();
        while (line != null && line.length() > 0) {


            // Two cursors are needed because text and numeric values land in different arrays, and
            // each cursor advances only for its own kinds of type.
            int numeric_index = 0;
            int text_index = 0;
            StrTokenizer tokenizer = StrTokenizer.getTSVInstance(line);
            for (String type : types) {
                // When a row has fewer tokens than types, its remaining cells keep their defaults
                // of 0.0 or null.
                if (tokenizer.hasNext()) {
                    String value = tokenizer.nextToken();
                    // Only a value quoted at both ends is unwrapped, so "abc" with surrounding
                    // quotes becomes abc.
                    if (value.startsWith("\"") && value.endsWith("\"")) {
                        value = value.substring(1, value.length() - 1);
                    }
                    if (type.equalsIgnoreCase("string")) {
                        textAttributes[text_index][row_index] = value;
                        text_index++;
                        // Attributes für alle type abfragen
                    }
                    if (type.equalsIgnoreCase("integer")) {
                        numericAttributes[numeric_index][row_index] = Double.parseDouble(value);
                        numeric_index++;
                    }
                    if (type.equalsIgnoreCase("float")) {
                        numericAttributes[numeric_index][row_index] = Double.parseDouble(value);
                        numeric_index++;
                        ;
                    }
                    if (type.equalsIgnoreCase("double")) {
                        numericAttributes[numeric_index][row_index] = Double.parseDouble(value);
                        numeric_index++;
                    }
                    if (type.equalsIgnoreCase("date")) {
                        // Dates are comma-separated as day, month, year, so "5,3,2004" gives
                        // 20040305 and sorting the number sorts by date. A missing part throws
                        // NoSuchElementException and a non-numeric part throws
                        // NumberFormatException, and either one aborts the constructor.
                        StringTokenizer dateTokenizer = new StringTokenizer(value, ",");
                        String dd = dateTokenizer.nextToken();
                        String mm = dateTokenizer.nextToken();
                        String jjjj = dateTokenizer.nextToken();

                        double dateValue = Double.parseDouble(jjjj) * 10000
                                + Double.parseDouble(mm) * 100 + Double.parseDouble(dd);
                        String dateString = dd + "." + mm + "." + jjjj;
                        numericAttributes[numeric_index][row_index] = dateValue;
                        numeric_index++;
                    }
                    if (type.equalsIgnoreCase("sfr")) {
                        numericAttributes[numeric_index][row_index] = Double.parseDouble(value);
                        numeric_index++;
                    }
                }
            }
            //hierarchy
            int i = 0;
            List<String> pathElement = new ArrayList<String>();
            // Tokens left after the typed columns are the row's path, read from first to last.
            while (tokenizer.hasNext()) {
                hasHierarchy = true;
                pathElement.add(tokenizer.nextToken());
                i++;
            }
            // The row index is appended so that get(0) yields it when the row has no path, and the
            // copy below drops it again. For example, row 3 with extra tokens A and B gives path
            // [A, B] and name A; with no extra tokens it gives path [] and name "3".
            pathElement.add(Integer.toString(row_index));

            String[] array = new String[pathElement.size() - 1];
            names.add(pathElement.get(0));
            for (int j = 0; j < pathElement.size() - 1; j++) {
                String element = pathElement.get(j);
                array[j] = (element);
            }
            paths.add(array);

            row_index++;

            line = reader.readLine();
        }
        reader.close();
    }

    /**
     * Indexes -2 and -1 after the shift occur only with a hierarchy; text columns come next and
     * numeric columns after them. For example, with a hierarchy, 1 text column and 2 numeric
     * columns, column 3 shifts to 1, which is past the single text column, so the result is
     * Double.
     */
    public Class getColumnClass(int columnIndex) {
        columnIndex = hasHierarchy ? columnIndex - 2 : columnIndex;
        switch (columnIndex) {
            case -2:
                return String[].class;
            case -1:
                return String.class;
            default:
                if (columnIndex < textAttributeNames.size()) {
                    return String.class;
                } else {
                    return Double.class;
                }
        }
    }

    /**
     * Must stay consistent with the shift by two in getColumnClass, getColumnName and getValueAt.
     */
    public int getColumnCount() {
        return (hasHierarchy ? 2 : 0) + textAttributeNames.size() + numericAttributeNames.size();
    }

    public String getColumnName(int columnIndex) {
        columnIndex = hasHierarchy ? columnIndex - 2 : columnIndex;
        switch (columnIndex) {
            case -2:
                return "Path";
            case -1:
                return "Name";
            default:
                if (columnIndex < textAttributeNames.size()) {
                    return textAttributeNames.get(columnIndex);
                } else {
                    return numericAttributeNames.get(columnIndex - textAttributeNames.size());
                }
        }
    }

    public int getRowCount() {
        return rowCount;
    }

    /**
     * Numeric cells are returned as Double through autoboxing, which matches getColumnClass.
     */
    public Object getValueAt(final int rowIndex, final int columnIndex) {
        int index = hasHierarchy ? columnIndex - 2 : columnIndex;
        switch (index) {
            case -2:
                return paths.get(rowIndex);
            case -1:
                return names.get(rowIndex);
            default:
                if (index < textAttributeNames.size()) {
                    return textAttributes[index][rowIndex];
                } else {
                    return numericAttributes[index - textAttributeNames.size()][rowIndex];
                }
        }
    }
}
