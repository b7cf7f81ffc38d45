/*
 * Presents another table under inferred column types while keeping its names, counts and presence
 * flags unchanged. The constructor scans every column once and fixes its type to Integer, Double
 * or String. After that, getValueAt converts the source's cells on each call, parsing strings into
 * numbers for the numeric columns. Blank strings and nulls have no effect on inference, and they
 * read back as null in numeric columns.
 */
package com.daltevex.data;

import com.daltevex.util.error.ErrorHandler;

/**
 * Wraps a model and infers Integer, Double or String column types from its values.
 */
public final class InferredTypeDataModel extends AbstractDataModel {

    /**
     * Read again on every call, while the column types are computed only once, from its contents
     * at construction.
     */
    private final DataTable sourceModel;
    private final Class[] columnTypes;

    public InferredTypeDataModel(DataTable sourceModel) {
        this.sourceModel = sourceModel;
        columnTypes = new Class[sourceModel.getColumnCount()];

        // Every column starts as Double and becomes String at the first cell that cannot be a
        // number; the scan of that column stops there.
        for (int c = 0; c < sourceModel.getColumnCount(); c++) {
            columnTypes[c] = Double.class;
        }
        for (int c = 0; c < sourceModel.getColumnCount(); c++) {
            for (int r = 0; r < sourceModel.getRowCount() && columnTypes[c] == Double.class; r++) {
                Object value = sourceModel.hasValue(r, c) ? sourceModel.getValueAt(r, c) : null;
                if (value == null) {

                } else if (value instanceof String) {
                    String s = (String) value;
                    if (appearsToBeNull(s)) {

                    } else {
                        try {
                            // Only whether the text parses matters here; the parsed value is
                            // thrown away.
                            Double.valueOf(s);
                        } catch (NumberFormatException e) {
                            columnTypes[c] = String.class;
                        }
                    }
                } else if (value instanceof Double || value instanceof Integer) {
                    // All is fine
                } else {
                    columnTypes[c] = String.class;
                }
            }
            // A column still at Double is tried as Integer and drops back to Double at the first
            // non-integer cell. For example, "1", "", "7" gives Integer; "1", "2.5" gives Double;
            // "1", "abc" gives String; a column that holds only nulls and blanks ends as Integer.
            if (columnTypes[c] == Double.class) {
                columnTypes[c] = Integer.class;
                for (int r = 0; r < sourceModel.getRowCount() && columnTypes[c] == Integer.class; r++) {
                    Object value = sourceModel.hasValue(r, c) ? sourceModel.getValueAt(r, c) : null;
                    if (value == null) {

                    } else if (value instanceof String) {
                        String s = (String) value;
                        if (appearsToBeNull(s)) {

                        } else {
                            try {
                                Integer.valueOf(s);
                            } catch (NumberFormatException e) {
                                columnTypes[c] = Double.class;
                            }
                        }
                    } else if (value instanceof Integer) {
                        // All is fine
                    } else {
                        // A Double object keeps the column at Double even when its value is whole,
                        // such as 4.0.
                        columnTypes[c] = Double.class;
                    }
                }
            }
        }
    }

    private static boolean appearsToBeNull(String s) {
        // Whitespace-only text counts as empty, e.g. "  ".
        if (s.trim().equals("")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        return columnTypes[columnIndex];
    }

    @Override
    public int getColumnCount() {
        return sourceModel.getColumnCount();
    }

    @Override
    public Object getColumnName(int columnIndex) {
        return sourceModel.getColumnName(columnIndex);
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // The source value is fetched without asking hasValue, and a blank string in a numeric
        // column comes back as null.
        final Object s = sourceModel.getValueAt(rowIndex, columnIndex);
        if (s == null) {
            return null;
        } else if (s instanceof String) {
            final String t = (String) s;
            if (columnTypes[columnIndex] == Double.class) {
                if (appearsToBeNull(t)) {
                    return null;
                } else {
                    try {
                        // A parse failure is passed to the error handler and yields null instead
                        // of propagating.
                        return Double.valueOf((String) s);
                    } catch (NumberFormatException e) {
                        ErrorHandler.getInstance().handle(e);
                        return null;
                    }
                }
            } else if (columnTypes[columnIndex] == Long.class) {
                if (appearsToBeNull(t)) {
                    return null;
                } else {
                    try {
                        return Long.valueOf((String) s);
                    } catch (NumberFormatException e) {
                        ErrorHandler.getInstance().handle(e);
                        return null;
                    }
                }
            } else if (columnTypes[columnIndex] == Float.class) {
                if (appearsToBeNull(t)) {
                    return null;
                } else {
                    try {
                        return Float.valueOf((String) s);
                    } catch (NumberFormatException e) {
                        ErrorHandler.getInstance().handle(e);
                        return null;
                    }
                }
            } else if (columnTypes[columnIndex] == Integer.class) {
                if (appearsToBeNull(t)) {
                    return null;
                } else {
                    try {
                        return Integer.valueOf((String) s);
                    } catch (NumberFormatException e) {
                        ErrorHandler.getInstance().handle(e);
                        return null;
                    }
                }
            } else {
                return s;
            }
        } else if (columnTypes[columnIndex] == s.getClass()) {
            return s;
        } else if (columnTypes[columnIndex] == Double.class && s instanceof Integer) {
            return Double.valueOf(((Integer) s).doubleValue());
        } else if (columnTypes[columnIndex] == String.class) {
            return s.toString();
        } else {
            // This is not expected for a value that matches its inferred column type.
            throw new UnsupportedOperationException("Unsuported type "+columnTypes[columnIndex]);
        }
    }

    @Override
    public int getRowCount() {
        return sourceModel.getRowCount();
    }

    @Override
    public boolean hasValue(int rowIndex, int columnIndex) {
        // This passes the source's answer through, so a blank string cell counts as present here
        // even though getValueAt returns null for it in a numeric column.
        return sourceModel.hasValue(rowIndex, columnIndex);
    }

}
